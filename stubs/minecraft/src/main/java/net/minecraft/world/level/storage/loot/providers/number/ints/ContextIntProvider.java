package net.minecraft.world.level.storage.loot.providers.number.ints;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.ValidationContext;

/**
 * Stand-in for Minecraft's ContextIntProvider: an int worked out from a loot context, written by
 * the codec of its registered type.
 */
public interface ContextIntProvider {
    int getIntUnsafe(LootContext context) throws ArithmeticException;

    MapCodec<? extends ContextIntProvider> codec();

    default void validate(ValidationContext context) {
    }
}
