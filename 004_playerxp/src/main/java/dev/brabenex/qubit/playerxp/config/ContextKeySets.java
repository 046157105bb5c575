/*
 * Registers two context key sets that list the parameters the level and drop formulas need. Both
 * require the player level and the player as this entity, and the drop set also requires points.
 * Config's evaluators build their loot params against these sets.
 */
package dev.brabenex.qubit.playerxp.config;

import dev.brabenex.qubit.playerxp.QubitPlayerXP;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.context.ContextKeySet;

public class ContextKeySets {
	public static final ContextKeySet LEVEL_FORMULA =
			register("level_formula", b -> b
					.required(LootContextParams.PLAYER_LEVEL)
					.required(net.minecraft.world.level.storage.loot.parameters.LootContextParams.THIS_ENTITY));

	public static final ContextKeySet DROP_FORMULA =
			register("drop_formula", b -> b
					.required(LootContextParams.PLAYER_LEVEL)
					.required(LootContextParams.PLAYER_POINTS)
					.required(net.minecraft.world.level.storage.loot.parameters.LootContextParams.THIS_ENTITY));

	/**
	 * Empty; calling it loads the class so that both sets register.
	 */
	public static void init() {
	}

	private static ContextKeySet register(String name, Consumer<ContextKeySet.Builder> consumer) {
		// Keys become qubit:player_xp/level_formula and qubit:player_xp/drop_formula.
		ResourceKey<ContextKeySet> key = ResourceKey.create(Registries.CONTEXT_KEY_SET, QubitPlayerXP.id(name));
		ContextKeySet.Builder builder = new ContextKeySet.Builder();
		consumer.accept(builder);
		return Registry.register(BuiltInRegistries.CONTEXT_KEY_SET, key, builder.build());
	}
}
