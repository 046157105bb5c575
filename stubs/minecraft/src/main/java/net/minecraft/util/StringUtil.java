package net.minecraft.util;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for Minecraft's StringUtil: string helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isBlank(@Nullable String text) {
        return text == null || text.isBlank();
    }
}
