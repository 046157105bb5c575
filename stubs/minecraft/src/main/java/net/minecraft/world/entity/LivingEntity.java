package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's LivingEntity: an entity with health, at most 20.
 */
public abstract class LivingEntity extends Entity {
    private float health = getMaxHealth();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * This is fixed at 20 here; Minecraft reads the max-health attribute.
     */
    public float getMaxHealth() {
        return 20.0F;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0F, getMaxHealth());
    }

    public boolean isHurt() {
        return health > 0.0F && health < getMaxHealth();
    }

    public void heal(float amount) {
        if (health > 0.0F) setHealth(health + amount);
    }

    /** Takes damage: whether any was taken. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // No armor, immunity or invulnerability time is applied here, unlike Minecraft.
        if (health <= 0.0F || amount <= 0.0F) return false;
        setHealth(health - amount);
        return true;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }
}
