/*
 * Settings for the rename section: price, priceRemove and the shared cap and prior-work switches.
 */
package dev.brabenex.qubit.anvil.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record RenameConfig(int price, int priceRemove, boolean capBelowTooExpensive, boolean usePriorWork, boolean addPriorWork) {
	/**
	 * Its defaults differ from the other sections: cap_below_too_expensive is true and
	 * add_prior_work is false, while both prices default to 1.
	 */
	public static final Codec<RenameConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.optionalFieldOf("price", 1).forGetter(RenameConfig::price),
			Codec.INT.optionalFieldOf("price_remove", 1).forGetter(RenameConfig::priceRemove),
			Codec.BOOL.optionalFieldOf("cap_below_too_expensive", true).forGetter(RenameConfig::capBelowTooExpensive),
			Codec.BOOL.optionalFieldOf("use_prior_work", true).forGetter(RenameConfig::usePriorWork),
			Codec.BOOL.optionalFieldOf("add_prior_work", false).forGetter(RenameConfig::addPriorWork)
	).apply(i, RenameConfig::new));

	public static final RenameConfig DEFAULT = new RenameConfig(1, 1, true, true, false);
}
