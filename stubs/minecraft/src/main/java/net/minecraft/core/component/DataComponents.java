package net.minecraft.core.component;

import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Stand-in for Minecraft's DataComponents: the item data the anvil works with.
 */
public final class DataComponents {
    public static final DataComponentType<Integer> REPAIR_COST = new DataComponentType<>("repair_cost");
    /**
     * A plain string here; in Minecraft a custom name is a text component.
     */
    public static final DataComponentType<String> CUSTOM_NAME = new DataComponentType<>("custom_name");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");

    private DataComponents() {
    }
}
