/*
 * Settings for the material_repair section: a denominator, a price and the cap and prior-work
 * switches that the item repair, rename and enchanting sections also carry.
 */
package dev.brabenex.qubit.anvil.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record MaterialRepairConfig(int denominator, int price, boolean capBelowTooExpensive, boolean usePriorWork, boolean addPriorWork) {
	/**
	 * Absent keys give a denominator of 4 and a price of 1; the codec checks no range, so a
	 * denominator of 0 is accepted.
	 */
	public static final Codec<MaterialRepairConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.optionalFieldOf("denominator", 4).forGetter(MaterialRepairConfig::denominator),
			Codec.INT.optionalFieldOf("price", 1).forGetter(MaterialRepairConfig::price),
			Codec.BOOL.optionalFieldOf("cap_below_too_expensive", false).forGetter(MaterialRepairConfig::capBelowTooExpensive),
			Codec.BOOL.optionalFieldOf("use_prior_work", true).forGetter(MaterialRepairConfig::usePriorWork),
			Codec.BOOL.optionalFieldOf("add_prior_work", true).forGetter(MaterialRepairConfig::addPriorWork)
	).apply(i, MaterialRepairConfig::new));

	public static final MaterialRepairConfig DEFAULT = new MaterialRepairConfig(4, 1, false, true, true);
}
