package net.minecraft.world.inventory;

/**
 * Stand-in for Minecraft's ItemCombinerMenuSlotDefinition: how many input slots a menu has.
 */
public record ItemCombinerMenuSlotDefinition(int inputs) {
}
