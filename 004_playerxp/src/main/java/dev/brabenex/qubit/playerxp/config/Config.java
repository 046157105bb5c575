/*
 * Holds two configurable integer formulas, one for the XP cost of a player's next level and one
 * for the XP dropped, along with built-in defaults and a codec for the JSON config. The static
 * evaluators turn a player into loot parameters, checked against the matching context key set, and
 * run a formula on them. Each formula can then read the level, the points and the player as this
 * entity.
 */
package dev.brabenex.qubit.playerxp.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.brabenex.qubit.playerxp.config.IntProviders.PlayerLevel;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.loot.IntRangePredicate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.predicates.IntValueCheck;
import net.minecraft.world.level.storage.loot.providers.number.DispatcherProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;
import net.minecraft.world.level.storage.loot.providers.number.ints.Minimum;
import net.minecraft.world.level.storage.loot.providers.number.ints.NumberDispatcher;
import net.minecraft.world.level.storage.loot.providers.number.ints.Product;
import net.minecraft.world.level.storage.loot.providers.number.ints.Sum;

public record Config(ContextIntProvider levelingFormula, ContextIntProvider dropFormula) {
	/**
	 * Picks by player level: 0–15 gives 7 + 2×level, 16–30 gives -38 + 5×level, and the trailing
	 * provider, -158 + 9×level, covers the rest. Examples: level 10 gives 27, level 20 gives 62
	 * and level 31 gives 121.
	 */
	public static final ContextIntProvider DEFAULT_LEVEL_FORMULA = new NumberDispatcher(List.of(
			new DispatcherProvider.Case(
					Holder.direct(
							IntValueCheck.hasValue(
									Holder.direct(new PlayerLevel()),
									IntRangePredicate.range(0, 15)
							).build()
					), Holder.direct(
							new Sum(HolderSet.direct(
									(element) -> Holder.direct(element),
									new ConstantValue(7),
									new Product(HolderSet.direct(
											(element) -> Holder.direct(element),
											new ConstantValue(2),
											new PlayerLevel()
									))
							)))
			),
			new DispatcherProvider.Case(
					Holder.direct(
							IntValueCheck.hasValue(
									Holder.direct(new PlayerLevel()),
									IntRangePredicate.range(16, 30)
							).build()
					), Holder.direct(
							new Sum(HolderSet.direct(
									(element) -> Holder.direct(element),
									new ConstantValue(-38),
									new Product(HolderSet.direct(
											(element) -> Holder.direct(element),
											new ConstantValue(5),
											new PlayerLevel()
									))
							)))
			)
	), Holder.direct(new Sum(HolderSet.direct(
			(element) -> Holder.direct(element),
			new ConstantValue(-158),
			new Product(HolderSet.direct(
					(element) -> Holder.direct(element),
					new ConstantValue(9),
					new PlayerLevel()
			))
	))));

	/**
	 * Caps at 100: level 10 gives 70, and level 20 gives min(100, 140) = 100.
	 */
	public static final ContextIntProvider DEFAULT_DROP_FORMULA = new Minimum(HolderSet.direct(
			(element) -> Holder.direct(element),
			new ConstantValue(100),
			new Product(HolderSet.direct(
					(element) -> Holder.direct(element),
					new ConstantValue(7),
					new PlayerLevel()
			))
	));

	public static final Config DEFAULT = new Config(
			DEFAULT_LEVEL_FORMULA,
			DEFAULT_DROP_FORMULA
	);

	/**
	 * Missing JSON keys fall back to the defaults, so a partial file still decodes; the drop
	 * formula's key is xp_drop. The xmap unwraps the holders the provider codec works with into
	 * bare providers, and on encode it wraps them back with Holder.direct.
	 */
	public static final Codec<Config> CODEC = RecordCodecBuilder.create(instance ->
			instance.group(
					ContextIntProviders.CODEC.xmap(Holder::value, Holder::direct).optionalFieldOf("level_formula", DEFAULT_LEVEL_FORMULA).forGetter(Config::levelingFormula),
					ContextIntProviders.CODEC.xmap(Holder::value, Holder::direct).optionalFieldOf("xp_drop", DEFAULT_DROP_FORMULA).forGetter(Config::dropFormula)
			).apply(instance, Config::new)
	);

	public static int evalLevelFormula(ContextIntProvider provider, ServerLevel level, Player player) {
		// The vanilla LootContextParams is written out in full because this package's own
		// LootContextParams shadows the simple name. create checks the params against
		// LEVEL_FORMULA, so every key that set requires must be supplied here.
		LootParams params = new LootParams.Builder(level)
				.withLuck(player.getLuck())
				.withParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.THIS_ENTITY, player)
				.withParameter(LootContextParams.PLAYER_LEVEL, player.experienceLevel)
				.create(ContextKeySets.LEVEL_FORMULA);
		LootContext context = new LootContext.Builder(params).create(Optional.empty());
		// Arithmetic errors in the formula propagate as the ArithmeticException that getIntUnsafe
		// declares.
		return provider.getIntUnsafe(context);
	}
	public static int evalDropFormula(ContextIntProvider provider, ServerLevel level, Player player) {
		LootParams params = new LootParams.Builder(level)
				.withLuck(player.getLuck())
				.withParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.THIS_ENTITY, player)
				.withParameter(LootContextParams.PLAYER_LEVEL, player.experienceLevel)
				.withParameter(LootContextParams.PLAYER_POINTS, (int)(player.experienceProgress * player.getXpNeededForNextLevel()))
				.create(ContextKeySets.DROP_FORMULA);
		LootContext context = new LootContext.Builder(params).create(Optional.empty());
		return provider.getIntUnsafe(context);
	}
}
