/*
 * Replaces the 0.1 exhaustion literals in Player.attack and Player.stabAttack with separate
 * configured amounts. It also shadows causeFoodExhaustion so that ServerPlayerMixin, which extends
 * this class, can call the real method.
 */
package dev.brabenex.qubit.food.mixin;

import dev.brabenex.qubit.food.QubitFood;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(Player.class)
public class PlayerMixin {

    /**
     * The empty body never runs; Mixin binds it to Player's own method.
     */
    @Shadow public void causeFoodExhaustion(float amount) {}

    @ModifyConstant(method = "attack", constant = @Constant(floatValue = 0.1F))
    float attackExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().attack();
    }

    @ModifyConstant(method = "stabAttack", constant = @Constant(floatValue = 0.1F))
    float stabAttackExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().stabAttack();
    }

}
