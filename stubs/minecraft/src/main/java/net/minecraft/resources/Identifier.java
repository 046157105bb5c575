package net.minecraft.resources;

/**
 * Stand-in for Minecraft's Identifier: a namespaced name, written "namespace:path".
 */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** Reads "namespace:path"; a name without a namespace is in "minecraft". */
    public static Identifier parse(String name) {
        // No character check here; Minecraft throws on names with invalid characters.
        int colon = name.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", name) : new Identifier(name.substring(0, colon), name.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
