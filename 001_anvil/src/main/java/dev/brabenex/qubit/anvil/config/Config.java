/*
 * Top-level anvil settings record that QubitAnvil decodes from its JSON file, and encodes from
 * DEFAULT to create that file when it is missing. Five section records with their own codecs sit
 * beside the global scalars.
 */
package dev.brabenex.qubit.anvil.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record Config(PriorWorkConfig priorWork, MaterialRepairConfig materialRepair, ItemRepairConfig itemRepair, EnchantingConfig enchanting, RenameConfig rename, int tooExpensive, int maxNameLength, float damageAnvilChance, long priceCap, boolean zeroAllowed) {
	/**
	 * Each key is snake_case and optional, so a file holding only too_expensive set to 30 decodes
	 * to DEFAULT with that single value changed.
	 */
	public static final Codec<Config> CODEC = RecordCodecBuilder.create(i -> i.group(
			PriorWorkConfig.CODEC.optionalFieldOf("prior_work", PriorWorkConfig.DEFAULT).forGetter(Config::priorWork),
			MaterialRepairConfig.CODEC.optionalFieldOf("material_repair", MaterialRepairConfig.DEFAULT).forGetter(Config::materialRepair),
			ItemRepairConfig.CODEC.optionalFieldOf("item_repair", ItemRepairConfig.DEFAULT).forGetter(Config::itemRepair),
			EnchantingConfig.CODEC.optionalFieldOf("enchanting", EnchantingConfig.DEFAULT).forGetter(Config::enchanting),
			RenameConfig.CODEC.optionalFieldOf("rename", RenameConfig.DEFAULT).forGetter(Config::rename),
			Codec.INT.optionalFieldOf("too_expensive", 40).forGetter(Config::tooExpensive),
			Codec.INT.optionalFieldOf("max_name_length", 50).forGetter(Config::maxNameLength),
			Codec.FLOAT.optionalFieldOf("damage_anvil_chance", 0.12f).forGetter(Config::damageAnvilChance),
			Codec.LONG.optionalFieldOf("price_cap", (long) Integer.MAX_VALUE).forGetter(Config::priceCap),
			Codec.BOOL.optionalFieldOf("zero_allowed", false).forGetter(Config::zeroAllowed)
	).apply(i, Config::new));

	/**
	 * Must match the codec fallbacks, because it is both the config in use before loading succeeds
	 * and the content written to a new file.
	 */
	public static final Config DEFAULT = new Config(PriorWorkConfig.DEFAULT, MaterialRepairConfig.DEFAULT, ItemRepairConfig.DEFAULT, EnchantingConfig.DEFAULT, RenameConfig.DEFAULT, 40, 50, 0.12f, (long) Integer.MAX_VALUE, false);
}
