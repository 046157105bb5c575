/*
 * Holds the starvation settings decoded from the "starvation" object. It has a general min_health
 * plus separate minimum-health values named for normal and hard, and each key is optional and
 * defaults to the matching DEFAULT argument.
 */
package dev.brabenex.qubit.food.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record StarveConfig(int maxFood,
						   int period,
						   float minHealth,
						   float minHealthNormal,
						   float minHealthHard,
						   float damage,
						   int periodFoodScale,
						   int periodSaturationScale) {
	/**
	 * Codec.INT and Codec.FLOAT accept any value, so no range is checked here. For example,
	 * {"damage": 2.0} decodes to StarveConfig(0, 80, 10.0f, 1.0f, 0.0f, 2.0f, 0, 0).
	 */
	public static final Codec<StarveConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.optionalFieldOf("max_food", 0).forGetter(StarveConfig::maxFood),
			Codec.INT.optionalFieldOf("period", 80).forGetter(StarveConfig::period),
			Codec.FLOAT.optionalFieldOf("min_health", 10.0f).forGetter(StarveConfig::minHealth),
			Codec.FLOAT.optionalFieldOf("min_health_normal", 1.0f).forGetter(StarveConfig::minHealthNormal),
			Codec.FLOAT.optionalFieldOf("min_health_hard", 0.0f).forGetter(StarveConfig::minHealthHard),
			Codec.FLOAT.optionalFieldOf("damage", 1.0f).forGetter(StarveConfig::damage),
			Codec.INT.optionalFieldOf("period_food_scale", 0).forGetter(StarveConfig::periodFoodScale),
			Codec.INT.optionalFieldOf("period_saturation_scale", 0).forGetter(StarveConfig::periodSaturationScale)
	).apply(i, StarveConfig::new));
	public static final StarveConfig DEFAULT = new StarveConfig(0, 80, 10.0f, 1.0f, 0.0f, 1.0f, 0, 0);
}
