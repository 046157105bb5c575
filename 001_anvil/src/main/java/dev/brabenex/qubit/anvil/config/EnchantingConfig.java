/*
 * Settings held under the enchanting key of the top-level config. Two enum strategies pick how
 * levels merge and how level cost scales, and the rest are plain numbers and switches.
 */
package dev.brabenex.qubit.anvil.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record EnchantingConfig(LevelCombination levelCombination, int incompatiblePrice, float bookCostMultiplier, float itemCostMultiplier, LevelCostMultiplier levelCostMultiplier, boolean capBelowTooExpensive, boolean usePriorWork, boolean addPriorWork) {
	/**
	 * Absent keys fall back to VANILLA and TOTAL, an incompatible price of 1, a book multiplier of
	 * 0.5 against 1.0 for items, and prior work both used and added, matching DEFAULT.
	 */
	public static final Codec<EnchantingConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			LevelCombination.CODEC.optionalFieldOf("level_combination", LevelCombination.VANILLA).forGetter(EnchantingConfig::levelCombination),
			Codec.INT.optionalFieldOf("incompatible_price", 1).forGetter(EnchantingConfig::incompatiblePrice),
			Codec.FLOAT.optionalFieldOf("book_cost_multiplier", 0.5f).forGetter(EnchantingConfig::bookCostMultiplier),
			Codec.FLOAT.optionalFieldOf("item_cost_multiplier", 1.f).forGetter(EnchantingConfig::itemCostMultiplier),
			LevelCostMultiplier.CODEC.optionalFieldOf("level_cost_multiplier", LevelCostMultiplier.TOTAL).forGetter(EnchantingConfig::levelCostMultiplier),
			Codec.BOOL.optionalFieldOf("cap_below_too_expensive", false).forGetter(EnchantingConfig::capBelowTooExpensive),
			Codec.BOOL.optionalFieldOf("use_prior_work", true).forGetter(EnchantingConfig::usePriorWork),
			Codec.BOOL.optionalFieldOf("add_prior_work", true).forGetter(EnchantingConfig::addPriorWork)
	).apply(i, EnchantingConfig::new));

	/**
	 * Kept identical to the codec fallbacks so that encoding it produces the default file content.
	 */
	public static final EnchantingConfig DEFAULT = new EnchantingConfig(LevelCombination.VANILLA, 1, 0.5f, 1.f, LevelCostMultiplier.TOTAL, false, true, true);
}
