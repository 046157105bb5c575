package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for Minecraft's Enchantment: its anvil cost, its max level, and the group of
 * enchantments it excludes.
 */
public record Enchantment(String name, int anvilCost, int maxLevel, @Nullable String exclusiveGroup) {
    public int getAnvilCost() {
        return anvilCost;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean canEnchant(ItemStack stack) {
        // Any damageable item here; Minecraft checks the enchantment's supported items.
        return stack.isDamageableItem();
    }

    /** Two different enchantments that are not of one exclusive group. */
    public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
        return !a.equals(b) && (a.value().exclusiveGroup == null || !a.value().exclusiveGroup.equals(b.value().exclusiveGroup));
    }

    @Override
    public String toString() {
        return name;
    }
}
