/*
 * Holds the cake settings decoded from the "cake" object of the food config, and its codec fills
 * any missing key with its default.
 */
package dev.brabenex.qubit.food.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record CakeConfig(int food,
						 float saturation,
						 boolean canAlwaysEat) {
	/**
	 * For example, {"food": 4} decodes to CakeConfig(4, 0.1f, false).
	 */
	public static final Codec<CakeConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.optionalFieldOf("food", 2).forGetter(CakeConfig::food),
			Codec.FLOAT.optionalFieldOf("saturation", 0.1f).forGetter(CakeConfig::saturation),
			Codec.BOOL.optionalFieldOf("can_always_eat", false).forGetter(CakeConfig::canAlwaysEat)
	).apply(i, CakeConfig::new));
	public static final CakeConfig DEFAULT = new CakeConfig(2, 0.1f, false);
}
