package net.minecraft.util;

/**
 * Stand-in for Minecraft's Mth: math helpers.
 */
public final class Mth {
    private Mth() {
    }

    public static long clamp(long value, long min, long max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }
}
