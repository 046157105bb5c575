/*
 * Replaces the 0.005 exhaustion literal in HungerMobEffect.applyEffectTick with the configured
 * hungerLevel amount.
 */
package dev.brabenex.qubit.food.mixin;

import dev.brabenex.qubit.food.QubitFood;

import net.minecraft.world.effect.HungerMobEffect;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(HungerMobEffect.class)
public class HungerMobEffectMixin {

    /**
     * No ordinal is given, so each 0.005F in applyEffectTick gets this value.
     */
    @ModifyConstant(method = "applyEffectTick", constant = @Constant(floatValue = 0.005F))
    private float hungerLevelExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().hungerLevel();
    }

}
