/*
 * Holds one float exhaustion amount per named source, decoded from the "from" object of the
 * exhaustion section. Each key is optional and defaults to the same value given to DEFAULT.
 * Several amounts, namely climb, crouch, walk, aviate and fly, default to 0.0f.
 */
package dev.brabenex.qubit.food.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record ExhaustionSourceConfig(float breakBlock,
									 float attack,
									 float stabAttack,
									 float jump,
									 float sprintJump,
									 float swim,
									 float walkUnderWater,
									 float walkOnWater,
									 float climb,
									 float sprint,
									 float crouch,
									 float walk,
									 float aviate,
									 float fly,
									 float hungerLevel) {
	/**
	 * RecordCodecBuilder's group accepts at most 16 fields and this one already uses 15, so only
	 * one more source fits in a single group. Fields are passed to the constructor in group order,
	 * so a new entry must take the same position in the component list, in this group and in
	 * DEFAULT.
	 */
	public static final Codec<ExhaustionSourceConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.FLOAT.optionalFieldOf("break_block", 0.005f).forGetter(ExhaustionSourceConfig::breakBlock),
			Codec.FLOAT.optionalFieldOf("attack", 0.1f).forGetter(ExhaustionSourceConfig::attack),
			Codec.FLOAT.optionalFieldOf("stab_attack", 0.1f).forGetter(ExhaustionSourceConfig::stabAttack),
			Codec.FLOAT.optionalFieldOf("jump", 0.05f).forGetter(ExhaustionSourceConfig::jump),
			Codec.FLOAT.optionalFieldOf("sprint_jump", 0.2f).forGetter(ExhaustionSourceConfig::sprintJump),
			Codec.FLOAT.optionalFieldOf("swim", 0.01f).forGetter(ExhaustionSourceConfig::swim),
			Codec.FLOAT.optionalFieldOf("walk_under_water", 0.01f).forGetter(ExhaustionSourceConfig::walkUnderWater),
			Codec.FLOAT.optionalFieldOf("walk_on_water", 0.01f).forGetter(ExhaustionSourceConfig::walkOnWater),
			Codec.FLOAT.optionalFieldOf("climb", 0.0f).forGetter(ExhaustionSourceConfig::climb),
			Codec.FLOAT.optionalFieldOf("sprint", 0.1f).forGetter(ExhaustionSourceConfig::sprint),
			Codec.FLOAT.optionalFieldOf("crouch", 0.0f).forGetter(ExhaustionSourceConfig::crouch),
			Codec.FLOAT.optionalFieldOf("walk", 0.0f).forGetter(ExhaustionSourceConfig::walk),
			Codec.FLOAT.optionalFieldOf("aviate", 0.0f).forGetter(ExhaustionSourceConfig::aviate),
			Codec.FLOAT.optionalFieldOf("fly", 0.0f).forGetter(ExhaustionSourceConfig::fly),
			Codec.FLOAT.optionalFieldOf("hunger_level", 0.005f).forGetter(ExhaustionSourceConfig::hungerLevel)
	).apply(i, ExhaustionSourceConfig::new));
	/**
	 * Arguments follow component order; for example, the fifth argument, 0.2f, is sprintJump,
	 * which matches the sprint_jump codec default.
	 */
	public static final ExhaustionSourceConfig DEFAULT = new ExhaustionSourceConfig(0.005f, 0.1f, 0.1f, 0.05f, 0.2f, 0.01f, 0.01f, 0.01f, 0.0f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 0.005f);
}
