package net.minecraft.world.damagesource;

/**
 * Stand-in for Minecraft's DamageSources: the causes of damage an entity can take.
 */
public final class DamageSources {
    public DamageSource starve() {
        return new DamageSource("starve");
    }
}
