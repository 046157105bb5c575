package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's EnchantmentHelper: reads and writes a stack's enchantments.
 */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /**
     * This always reads the ENCHANTMENTS component; Minecraft reads stored enchantments from
     * enchanted books.
     */
    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.set(DataComponents.ENCHANTMENTS, enchantments);
    }
}
