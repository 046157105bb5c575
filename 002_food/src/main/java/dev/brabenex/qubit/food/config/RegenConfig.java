/*
 * Describes one regeneration rule, and the food config holds two of them: "regen", decoded by
 * CODEC, and "regen_boosted", decoded by CODEC_BOOSTED. Both codecs read the same keys into the
 * same record and differ only in the defaults used for absent keys. As a result, the same JSON
 * object decodes differently depending on which key it sits under.
 */
package dev.brabenex.qubit.food.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record RegenConfig(int minFood,
						  float minSaturation,
						  int period,
						  boolean onlyUseSaturation,
						  float drain,
						  float heal,
						  int periodFoodScale,
						  int periodSaturationScale) {
	/**
	 * Defaults here match DEFAULT; an empty object gives min_food 18, min_saturation -1.0f, period
	 * 80 and only_use_saturation false.
	 */
	public static final Codec<RegenConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.optionalFieldOf("min_food", 18).forGetter(RegenConfig::minFood),
			Codec.FLOAT.optionalFieldOf("min_saturation", -1.0f).forGetter(RegenConfig::minSaturation),
			Codec.INT.optionalFieldOf("period", 80).forGetter(RegenConfig::period),
			Codec.BOOL.optionalFieldOf("only_use_saturation", false).forGetter(RegenConfig::onlyUseSaturation),
			Codec.FLOAT.optionalFieldOf("drain", 6.0f).forGetter(RegenConfig::drain),
			Codec.FLOAT.optionalFieldOf("heal", 1.0f).forGetter(RegenConfig::heal),
			Codec.INT.optionalFieldOf("period_food_scale", 0).forGetter(RegenConfig::periodFoodScale),
			Codec.INT.optionalFieldOf("period_saturation_scale", 0).forGetter(RegenConfig::periodSaturationScale)
	).apply(i, RegenConfig::new));
	/**
	 * Defaults here match DEFAULT_BOOSTED instead. For {"period": 40}, this codec yields
	 * RegenConfig(20, 0.0f, 40, true, 6.0f, 1.0f, 0, 0), whereas CODEC would yield RegenConfig(18,
	 * -1.0f, 40, false, 6.0f, 1.0f, 0, 0).
	 */
	public static final Codec<RegenConfig> CODEC_BOOSTED = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.optionalFieldOf("min_food", 20).forGetter(RegenConfig::minFood),
			Codec.FLOAT.optionalFieldOf("min_saturation", 0.0f).forGetter(RegenConfig::minSaturation),
			Codec.INT.optionalFieldOf("period", 10).forGetter(RegenConfig::period),
			Codec.BOOL.optionalFieldOf("only_use_saturation", true).forGetter(RegenConfig::onlyUseSaturation),
			Codec.FLOAT.optionalFieldOf("drain", 6.0f).forGetter(RegenConfig::drain),
			Codec.FLOAT.optionalFieldOf("heal", 1.0f).forGetter(RegenConfig::heal),
			Codec.INT.optionalFieldOf("period_food_scale", 0).forGetter(RegenConfig::periodFoodScale),
			Codec.INT.optionalFieldOf("period_saturation_scale", 0).forGetter(RegenConfig::periodSaturationScale)
	).apply(i, RegenConfig::new));
	public static final RegenConfig DEFAULT = new RegenConfig(18, -1.0f, 80, false, 6.0f, 1.0f, 0, 0);
	public static final RegenConfig DEFAULT_BOOSTED = new RegenConfig(20, 0.0f, 10, true, 6.0f, 1.0f, 0, 0);
}
