/*
 * Strategies, chosen by the level_combination key, for merging two levels into one.
 */
package dev.brabenex.qubit.anvil.config;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

import org.jspecify.annotations.NonNull;

public enum LevelCombination implements StringRepresentable {
	VANILLA {
		@Override
		public int combine(int a, int b) {
			// Equal levels step up by one, so 3 and 3 give 4; otherwise the higher level wins, so
			// 2 and 4 give 4.
			return a == b ? b + 1 : Math.max(a, b);
		}
	},
	ADD {
		@Override
		public int combine(int a, int b) {
			return a + b;
		}
	};

	public static final Codec<LevelCombination> CODEC = new EnumCodec<>(values(), LevelCombination::valueOf);

	public abstract int combine(int a, int b);

	@Override
	public @NonNull String getSerializedName() {
		return this.name();
	}
}
