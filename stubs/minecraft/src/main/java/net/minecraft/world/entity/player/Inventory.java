package net.minecraft.world.entity.player;

/**
 * Stand-in for Minecraft's Inventory: the player's inventory, which a menu is opened with.
 */
public class Inventory {
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }
}
