/*
 * Three integers under the prior_work key: multiplier, constant and cap.
 */
package dev.brabenex.qubit.anvil.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record PriorWorkConfig(int multiplier, int constant, int cap) {
	/**
	 * Defaults are 2, 1 and Integer.MAX_VALUE; no range check is applied, so zero or negative
	 * values decode as given.
	 */
	public static final Codec<PriorWorkConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.optionalFieldOf("multiplier", 2).forGetter(PriorWorkConfig::multiplier),
			Codec.INT.optionalFieldOf("constant", 1).forGetter(PriorWorkConfig::constant),
			Codec.INT.optionalFieldOf("cap", Integer.MAX_VALUE).forGetter(PriorWorkConfig::cap)
	).apply(i, PriorWorkConfig::new));

	public static final PriorWorkConfig DEFAULT = new PriorWorkConfig(2, 1, Integer.MAX_VALUE);
}
