/*
 * Holds the exhaustion section of the food config, with nested per-source amounts under "from".
 * Absent keys, including a missing "from" object, fall back to the same values that DEFAULT holds.
 */
package dev.brabenex.qubit.food.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record ExhaustionConfig(float multiplier,
							   float perDrain,
							   int foodDrain,
							   float saturationDrain,
							   float cap,
							   ExhaustionSourceConfig from) {
	/**
	 * An empty object {} decodes to a record equal to DEFAULT, because each optional field's
	 * default matches the matching argument of the constant below.
	 */
	public static final Codec<ExhaustionConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.FLOAT.optionalFieldOf("multiplier", 1.0f).forGetter(ExhaustionConfig::multiplier),
			Codec.FLOAT.optionalFieldOf("per_drain", 4.0f).forGetter(ExhaustionConfig::perDrain),
			Codec.INT.optionalFieldOf("food_drain", 1).forGetter(ExhaustionConfig::foodDrain),
			Codec.FLOAT.optionalFieldOf("saturation_drain", 1.0f).forGetter(ExhaustionConfig::saturationDrain),
			Codec.FLOAT.optionalFieldOf("cap", 40.0f).forGetter(ExhaustionConfig::cap),
			ExhaustionSourceConfig.CODEC.optionalFieldOf("from", ExhaustionSourceConfig.DEFAULT).forGetter(ExhaustionConfig::from)
	).apply(i, ExhaustionConfig::new));
	public static final ExhaustionConfig DEFAULT = new ExhaustionConfig(1.0f, 4.0f, 1, 1.0f, 40.0f, ExhaustionSourceConfig.DEFAULT);
}
