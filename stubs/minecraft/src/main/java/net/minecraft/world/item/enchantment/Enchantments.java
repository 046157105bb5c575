package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;

/**
 * Stand-in for Minecraft's Enchantments: a few enchantments, sharpness and smite excluding each
 * other.
 */
public final class Enchantments {
    public static final Holder<Enchantment> SHARPNESS = Holder.direct(new Enchantment("sharpness", 1, 5, "damage"));
    public static final Holder<Enchantment> SMITE = Holder.direct(new Enchantment("smite", 2, 5, "damage"));
    public static final Holder<Enchantment> UNBREAKING = Holder.direct(new Enchantment("unbreaking", 2, 3, null));

    private Enchantments() {
    }
}
