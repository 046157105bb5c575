/*
 * Settings for the item_repair section: a bonus percentage, a price and the three cap and
 * prior-work switches shared with the other sections.
 */
package dev.brabenex.qubit.anvil.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record ItemRepairConfig(int bonusPercent, int price, boolean capBelowTooExpensive, boolean usePriorWork, boolean addPriorWork) {
	/**
	 * Missing keys default to a 12 percent bonus and a price of 2, one more than material repair's
	 * default price.
	 */
	public static final Codec<ItemRepairConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.optionalFieldOf("bonus_percent", 12).forGetter(ItemRepairConfig::bonusPercent),
			Codec.INT.optionalFieldOf("price", 2).forGetter(ItemRepairConfig::price),
			Codec.BOOL.optionalFieldOf("cap_below_too_expensive", false).forGetter(ItemRepairConfig::capBelowTooExpensive),
			Codec.BOOL.optionalFieldOf("use_prior_work", true).forGetter(ItemRepairConfig::usePriorWork),
			Codec.BOOL.optionalFieldOf("add_prior_work", true).forGetter(ItemRepairConfig::addPriorWork)
	).apply(i, ItemRepairConfig::new));

	/**
	 * Mirrors the codec fallbacks.
	 */
	public static final ItemRepairConfig DEFAULT = new ItemRepairConfig(12, 2, false, true, true);
}
