package net.minecraft.world.item;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for Minecraft's Item: a kind of item, damageable when its max damage is above 0.
 */
public record Item(String name, int maxDamage, @Nullable Item repairMaterial) {
}
