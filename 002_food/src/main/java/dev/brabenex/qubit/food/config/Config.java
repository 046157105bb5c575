/*
 * Gathers every food setting into one record whose codec maps the whole JSON config file. The mod
 * initializer encodes DEFAULT to create a missing file, then parses the file with CODEC and keeps
 * the previous config if parsing fails. Nested sections use their own codecs, so defaults apply
 * key by key at every level.
 */
package dev.brabenex.qubit.food.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record Config(ExhaustionConfig exhaustion,
					 int initialFood,
					 float initialSaturation,
					 float saturationCap,
					 int sufficientFood,
					 RegenConfig regenBoosted,
					 RegenConfig regen,
					 StarveConfig starvation,
					 CakeConfig cake) {
	/**
	 * Decoded values reach Config::new in group order, so that order must match the record
	 * components. For example, {"cake": {"food": 4}} yields DEFAULT with only cake.food set to 4.
	 */
	public static final Codec<Config> CODEC = RecordCodecBuilder.create(i -> i.group(
			ExhaustionConfig.CODEC.optionalFieldOf("exhaustion", ExhaustionConfig.DEFAULT).forGetter(Config::exhaustion),
			Codec.INT.optionalFieldOf("initial_food", 20).forGetter(Config::initialFood),
			Codec.FLOAT.optionalFieldOf("initial_saturation", 5.0f).forGetter(Config::initialSaturation),
			Codec.FLOAT.optionalFieldOf("saturation_cap", -1.0f).forGetter(Config::saturationCap),
			Codec.INT.optionalFieldOf("sufficient_food", 6).forGetter(Config::sufficientFood),
			RegenConfig.CODEC_BOOSTED.optionalFieldOf("regen_boosted", RegenConfig.DEFAULT_BOOSTED).forGetter(Config::regenBoosted),
			RegenConfig.CODEC.optionalFieldOf("regen", RegenConfig.DEFAULT).forGetter(Config::regen),
			StarveConfig.CODEC.optionalFieldOf("starvation", StarveConfig.DEFAULT).forGetter(Config::starvation),
			CakeConfig.CODEC.optionalFieldOf("cake", CakeConfig.DEFAULT).forGetter(Config::cake)
	).apply(i, Config::new));
	public static final Config DEFAULT = new Config(ExhaustionConfig.DEFAULT, 20, 5.0f, -1.0f, 6, RegenConfig.DEFAULT_BOOSTED, RegenConfig.DEFAULT, StarveConfig.DEFAULT, CakeConfig.DEFAULT);
}
