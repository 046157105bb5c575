/*
 * Declares the integer context keys for player level and points, which Config's evaluators set and
 * IntProviders read.
 */
package dev.brabenex.qubit.playerxp.config;

import dev.brabenex.qubit.playerxp.QubitPlayerXP;

import net.minecraft.util.context.ContextKey;

public class LootContextParams {
	public static final ContextKey<Integer> PLAYER_LEVEL = new ContextKey<>(QubitPlayerXP.id("level"));
	public static final ContextKey<Integer> PLAYER_POINTS = new ContextKey<>(QubitPlayerXP.id("points"));
}
