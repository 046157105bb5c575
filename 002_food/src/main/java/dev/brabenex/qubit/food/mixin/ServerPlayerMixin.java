/*
 * Sets the movement exhaustion a server player accrues. Literals in checkMovementStatistics and
 * jumpFromGround are replaced by per-activity config amounts, and causeFoodExhaustion calls for
 * climb, aviate and fly are injected before chosen awardStat calls. Ordinals select which
 * occurrence of a repeated literal or call is hit, so each one depends on the order these appear
 * in the target method.
 */
package dev.brabenex.qubit.food.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.brabenex.qubit.food.QubitFood;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public class ServerPlayerMixin extends PlayerMixin {

    /**
     * Ordinals 0, 2 and 4 of the 0.01F literal are replaced in this and the next two handlers;
     * occurrences 1 and 3 keep 0.01.
     */
    @ModifyConstant(method = "checkMovementStatistics", constant = @Constant(floatValue = 0.01F, ordinal = 0))
    float swimExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().swim();
    }

    @ModifyConstant(method = "checkMovementStatistics", constant = @Constant(floatValue = 0.01F, ordinal = 2))
    float walkUnderWaterExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().walkUnderWater();
    }

    @ModifyConstant(method = "checkMovementStatistics", constant = @Constant(floatValue = 0.01F, ordinal = 4))
    float walkOnWaterExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().walkOnWater();
    }

    /**
     * Runs before the fourth awardStat call; climb 0.05 and dy 2.0 add 0.1.
     */
    @Inject(method = "checkMovementStatistics", at = @At(value = "INVOKE", target = "net/minecraft/server/level/ServerPlayer.awardStat (Lnet/minecraft/resources/Identifier;I)V", ordinal = 3))
    void climbExhaustion(double dx, double dy, double dz, CallbackInfo ci) {
        causeFoodExhaustion(QubitFood.config.exhaustion().from().climb() * (float)dy);
    }

    @ModifyConstant(method = "checkMovementStatistics", constant = @Constant(floatValue = 0.1F, ordinal = 0))
    float sprintExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().sprint();
    }

    /**
     * The first two 0.0F literals become crouch and walk amounts, so a config of 0 changes
     * nothing.
     */
    @ModifyConstant(method = "checkMovementStatistics", constant = @Constant(floatValue = 0.0F, ordinal = 0))
    float crouchExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().crouch();
    }

    @ModifyConstant(method = "checkMovementStatistics", constant = @Constant(floatValue = 0.0F, ordinal = 1))
    float walkExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().walk();
    }

    /**
     * distance is read from the method's local of that name: aviate 1.0 and distance 250 give 1.0
     * × 0.01 × 250 = 2.5.
     */
    @Inject(method = "checkMovementStatistics", at = @At(value = "INVOKE", target = "net/minecraft/server/level/ServerPlayer.awardStat (Lnet/minecraft/resources/Identifier;I)V", ordinal = 7))
    void aviateExhaustion(double dx, double dy, double dz, CallbackInfo ci, @Local(name = "distance") int distance) {
        causeFoodExhaustion(QubitFood.config.exhaustion().from().aviate() * 0.01F * distance);
    }

    /**
     * Same scaling as aviate, but on the horizontalDistance local, before the ninth awardStat
     * call.
     */
    @Inject(method = "checkMovementStatistics", at = @At(value = "INVOKE", target = "net/minecraft/server/level/ServerPlayer.awardStat (Lnet/minecraft/resources/Identifier;I)V", ordinal = 8))
    void flyExhaustion(double dx, double dy, double dz, CallbackInfo ci, @Local(name = "horizontalDistance") int horizontalDistance) {
        causeFoodExhaustion(QubitFood.config.exhaustion().from().fly() * 0.01F * horizontalDistance);
    }

    /**
     * jumpFromGround's 0.2F and 0.05F literals get the sprintJump and jump amounts.
     */
    @ModifyConstant(method = "jumpFromGround", constant = @Constant(floatValue = 0.2F))
    float sprintJumpExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().sprintJump();
    }

    @ModifyConstant(method = "jumpFromGround", constant = @Constant(floatValue = 0.05F))
    float jumpExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().jump();
    }

}
