package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for Minecraft's HungerMobEffect: each tick of the Hunger effect tires a player, more
 * at higher amplifiers.
 */
public class HungerMobEffect {
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) player.causeFoodExhaustion(0.005F * (float) (amplifier + 1));
        return true;
    }
}
