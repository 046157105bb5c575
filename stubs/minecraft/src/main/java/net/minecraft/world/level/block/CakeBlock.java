package net.minecraft.world.level.block;

import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for Minecraft's CakeBlock: a bite feeds a player who can eat.
 */
public class CakeBlock extends Block {
    /** Takes a bite: whether the player could eat. */
    public static boolean eat(Player player) {
        if (!player.canEat(false)) return false;
        player.getFoodData().add(2, 0.1F);
        return true;
    }
}
