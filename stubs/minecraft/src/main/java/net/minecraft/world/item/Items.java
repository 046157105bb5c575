package net.minecraft.world.item;

/**
 * Stand-in for Minecraft's Items: the few items the anvil example works with.
 */
public final class Items {
    public static final Item DIAMOND = new Item("diamond", 0, null);
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1561, DIAMOND);
    public static final Item ENCHANTED_BOOK = new Item("enchanted_book", 0, null);

    private Items() {
    }
}
