package net.minecraft.world.level.storage.loot;

/**
 * Stand-in for Minecraft's ValidationContext: handed to a loot formula's validate.
 */
public final class ValidationContext {
}
