package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for Minecraft's EntityType: the kind of an entity.
 */
public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>();
}
