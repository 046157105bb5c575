package net.minecraft.world.level;

import java.util.Random;

/**
 * Stand-in for Minecraft's Level: a world.
 */
public abstract class Level {
    public final Random random = new Random();
}
