package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Entity;

/**
 * Stand-in for Minecraft's LootContextParams: the game's own loot context keys.
 */
public final class LootContextParams {
    public static final ContextKey<Entity> THIS_ENTITY = new ContextKey<>(Identifier.parse("this_entity"));

    private LootContextParams() {
    }
}
