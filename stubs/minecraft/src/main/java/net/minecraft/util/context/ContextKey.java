package net.minecraft.util.context;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's ContextKey: names a typed value in a context.
 */
public record ContextKey<T>(Identifier name) {
}
