package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's Entity: a thing of some type in a level.
 */
public abstract class Entity {
    private final Level level;

    public Entity(EntityType<?> type, Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }
}
