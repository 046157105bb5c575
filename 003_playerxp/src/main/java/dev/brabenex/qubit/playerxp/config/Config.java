package dev.brabenex.qubit.playerxp.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Main config object
 */
public record Config(
    LevelingFormula levelingFormula,
    DropFormula dropFormula
) {
    /**
     * Codec for {@link Config} objects
     */
    public static final Codec<Config> CODEC = RecordCodecBuilder.create(i -> i.group(
        // Optional `level_formula` and `xp_drop` fields with handlers, respectively
        LevelingFormula.CODEC.optionalFieldOf("level_formula", LevelingFormula.DEFAULT).forGetter(Config::levelingFormula),
        DropFormula.CODEC.optionalFieldOf("xp_drop", DropFormula.DEFAULT).forGetter(Config::dropFormula)
    ).apply(i, Config::new));

    /**
     * Default config
     */
    public static final Config DEFAULT = new Config(
        LevelingFormula.DEFAULT, DropFormula.DEFAULT
    );
}
