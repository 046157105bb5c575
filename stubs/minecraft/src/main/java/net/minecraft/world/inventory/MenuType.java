package net.minecraft.world.inventory;

/**
 * Stand-in for Minecraft's MenuType: the kind of a menu.
 */
public final class MenuType<T> {
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>();
}
