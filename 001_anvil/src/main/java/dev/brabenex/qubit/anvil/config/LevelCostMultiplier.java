/*
 * Strategies, chosen by the level_cost_multiplier key, that turn a new level and an original level
 * into an integer multiplier.
 */
package dev.brabenex.qubit.anvil.config;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

import org.jspecify.annotations.NonNull;

public enum LevelCostMultiplier implements StringRepresentable {
	CONSTANT {
		@Override
		public int calculate(int level, int original) {
			return 1;
		}
	},
	/**
	 * With level 4 and original 2, CONSTANT yields 1, this yields 2 and TOTAL yields 4; equal
	 * levels make this one 0.
	 */
	DIFFERENCE {
		@Override
		public int calculate(int level, int original) {
			return level - original;
		}
	},
	TOTAL {
		@Override
		public int calculate(int level, int original) {
			return level;
		}
	};

	public static final Codec<LevelCostMultiplier> CODEC = new EnumCodec<>(values(), LevelCostMultiplier::valueOf);

	public abstract int calculate(int level, int original);

	@Override
	public @NonNull String getSerializedName() {
		return this.name();
	}
}
