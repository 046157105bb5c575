package net.minecraft.world.damagesource;

/**
 * Stand-in for Minecraft's DamageSource: what caused some damage.
 */
public record DamageSource(String type) {
}
