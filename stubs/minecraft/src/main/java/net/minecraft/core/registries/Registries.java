package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.context.ContextKeySet;

/**
 * Stand-in for Minecraft's Registries: the names of the registries.
 */
public final class Registries {
    public static final ResourceKey<Registry<ContextKeySet>> CONTEXT_KEY_SET = ResourceKey.createRegistryKey(Identifier.parse("context_key_set"));

    private Registries() {
    }
}
