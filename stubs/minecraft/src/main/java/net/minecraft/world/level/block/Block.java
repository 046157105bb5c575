package net.minecraft.world.level.block;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's Block: breaking one tires the player.
 */
public class Block {
    public void playerDestroy(Level level, Player player) {
        player.causeFoodExhaustion(0.005F);
    }
}
