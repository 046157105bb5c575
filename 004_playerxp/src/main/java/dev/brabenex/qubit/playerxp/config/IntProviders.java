/*
 * Adds two integer provider types for loot-style number formulas: one returns the player level and
 * one the points into the current level. Each reads a context parameter set by Config's
 * evaluators. Registering their codecs lets the config JSON refer to them by type id.
 */
package dev.brabenex.qubit.playerxp.config;

import com.mojang.serialization.MapCodec;

import dev.brabenex.qubit.playerxp.QubitPlayerXP;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.ValidationContext;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;

import org.jspecify.annotations.NonNull;

public class IntProviders {
	public static MapCodec<? extends ContextIntProvider> PLAYER_LEVEL = register("level", PlayerLevel.CODEC);

	public static MapCodec<? extends ContextIntProvider> PLAYER_POINTS = register("points", PlayerPoints.CODEC);

	public static MapCodec<? extends ContextIntProvider> register(String name, MapCodec<? extends ContextIntProvider> codec) {
		// Ids are qubit:player_xp/level and qubit:player_xp/points.
		return Registry.register(BuiltInRegistries.CONTEXT_INT_PROVIDER_TYPE, QubitPlayerXP.id(name), codec);
	}

	public static void init() {
	}

	public record PlayerLevel() implements ContextIntProvider {
		/**
		 * Unit codec: the type carries no fields, so decoding just builds a new instance.
		 */
		public static final MapCodec<PlayerLevel> CODEC = MapCodec.unit(PlayerLevel::new);

		@Override
		public int getIntUnsafe(LootContext context) throws ArithmeticException {
			QubitPlayerXP.LOGGER.warn("{}", context.getOptional(LootContextParams.PLAYER_LEVEL));
			// Works only inside a context that supplied PLAYER_LEVEL, which both key sets require.
			return context.getOptional(LootContextParams.PLAYER_LEVEL);
		}

		@Override
		public @NonNull MapCodec<? extends ContextIntProvider> codec() {
			return CODEC;
		}

		@Override
		public void validate(@NonNull ValidationContext context) {
		}
	}

	public record PlayerPoints() implements ContextIntProvider {
		public static final MapCodec<PlayerPoints> CODEC = MapCodec.unit(PlayerPoints::new);

		@Override
		public int getIntUnsafe(LootContext context) throws ArithmeticException {
			// PLAYER_POINTS is required only by the drop formula's key set; evalLevelFormula never
			// sets it.
			return context.getOptional(LootContextParams.PLAYER_POINTS);
		}

		@Override
		public @NonNull MapCodec<? extends ContextIntProvider> codec() {
			return CODEC;
		}

		@Override
		public void validate(@NonNull ValidationContext context) {
		}
	}
}
