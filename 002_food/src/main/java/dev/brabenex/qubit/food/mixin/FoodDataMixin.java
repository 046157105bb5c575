/*
 * Rebuilds the player's hunger handling in FoodData from QubitFood.config: starting and
 * save-default food and saturation, the saturation ceiling, the sufficient-food threshold, the
 * exhaustion cap and multiplier, and the whole per-tick update. newTick first drains at most one
 * perDrain step of exhaustion into saturation or food, then runs boosted regen, normal regen or
 * starvation. All branches share FoodData's tickTimer as one counter. Regen pays for healing by
 * calling addExhaustion, which passes through exhaustionAdded and feeds the next ticks' drain.
 */
package dev.brabenex.qubit.food.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.brabenex.qubit.food.QubitFood;
import dev.brabenex.qubit.food.config.RegenConfig;
import dev.brabenex.qubit.food.config.StarveConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SuppressWarnings("unused")
@Mixin(FoodData.class)
public class FoodDataMixin {

    @Shadow private int foodLevel;
    @Shadow private float saturationLevel;
    @Shadow private float exhaustionLevel;
    @Shadow private int tickTimer;
    /**
     * The empty body never runs; Mixin binds it to FoodData's real addExhaustion, so calls from
     * tickRegen get the cap and multiplier below.
     */
    @Shadow public void addExhaustion(float amount) {}

    /**
     * Runs at the constructor's tail, so these values overwrite whatever the constructor assigned.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void initializeValues(CallbackInfo ci) {
        foodLevel = QubitFood.config.initialFood();
        saturationLevel = QubitFood.config.initialSaturation();
    }

    /**
     * Swaps the 20 literal in readAdditionalSaveData so it matches the initial food set in
     * initializeValues.
     */
    @ModifyConstant(method = "readAdditionalSaveData", constant = @Constant(intValue = 20))
    private int readDefaultFood(int constant) {
        return QubitFood.config.initialFood();
    }

    /**
     * Likewise swaps the 5.0F literal for the configured initial saturation.
     */
    @ModifyConstant(method = "readAdditionalSaveData", constant = @Constant(floatValue = 5.0F))
    private float readDefaultSaturation(float constant) {
        return QubitFood.config.initialSaturation();
    }

    /**
     * A negative cap keeps the original upper bound; otherwise it replaces it, e.g. cap 10 turns
     * clamp(value, min, max) into clamp(value, min, 10).
     */
    @WrapOperation(method = "add(IF)V", at = @At(value = "INVOKE", target = "net/minecraft/util/Mth.clamp (FFF)F"))
    private float saturationClamping(float value, float min, float max, Operation<Float> clamp) {
        float cap = QubitFood.config.saturationCap();
        return clamp.call(value, min, cap < 0 ? max : cap);
    }

    /**
     * Replaces the 6.0F threshold that hasEnoughFood compares against.
     */
    @ModifyConstant(method = "hasEnoughFood", constant = @Constant(floatValue = 6.0F))
    private float sufficientFood(float constant) {
        return QubitFood.config.sufficientFood();
    }

    /**
     * The min's second argument is discarded in favour of the configured cap, and the min's result
     * is then scaled: cap 40, multiplier 0.5, a = 30 gives 15; a = 50 gives 20.
     */
    @WrapOperation(method = "addExhaustion", at = @At(value = "INVOKE", target = "java/lang/Math.min (FF)F"))
    private float exhaustionAdded(float a, float b, Operation<Float> original) {
        return original.call(a, QubitFood.config.exhaustion().cap()) * QubitFood.config.exhaustion().multiplier();
    }

    /**
     * Injected at HEAD and always cancelled at the end, so none of the original tick body runs.
     */
    @Inject(method = "tick", at = @At(value = "HEAD"), cancellable = true)
    private void newTick(ServerPlayer player, CallbackInfo ci) {
        ServerLevel level = player.level();
        Difficulty difficulty = level.getDifficulty();

        // Strictly greater: with exhaustion exactly equal to perDrain nothing drains. Only one
        // step per tick, e.g. perDrain 4 and exhaustion 9.5 leaves 5.5.
        if (exhaustionLevel > QubitFood.config.exhaustion().perDrain()) {
            exhaustionLevel -= QubitFood.config.exhaustion().perDrain();
            // Saturation is drained first and clamped at 0; food drops only once saturation is 0,
            // and never on Peaceful. Saturation 1 with drain 2 becomes 0 and leaves food untouched
            // that tick.
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - QubitFood.config.exhaustion().saturationDrain(), 0.0F);
            } else if (difficulty != Difficulty.PEACEFUL) {
                foodLevel = Math.max(foodLevel - QubitFood.config.exhaustion().foodDrain(), 0);
            }
        }

        boolean naturalRegen = level.getGameRules().get(GameRules.NATURAL_HEALTH_REGENERATION);
        // Boosted settings are tested first, so when both regen configs qualify boosted wins. Each
        // needs the game rule, a hurt player, saturation strictly above and food at or above the
        // config minimums.
        if (naturalRegen && saturationLevel > QubitFood.config.regenBoosted().minSaturation() && player.isHurt() && foodLevel >= QubitFood.config.regenBoosted().minFood()) {
            tickRegen(player, QubitFood.config.regenBoosted());
        } else if (naturalRegen && saturationLevel > QubitFood.config.regen().minSaturation() && player.isHurt() && foodLevel >= QubitFood.config.regen().minFood()) {
            tickRegen(player, QubitFood.config.regen());
        } else if (foodLevel <= QubitFood.config.starvation().maxFood()) {
            tickTimer++;
            StarveConfig config = QubitFood.config.starvation();
            // Period grows with food and truncated saturation: period 80, periodFoodScale 0,
            // periodSaturationScale 10, food 0 and saturation 2.7 give 80 + 0 + 20 = 100 ticks.
            if (tickTimer >= config.period() + config.periodFoodScale() * foodLevel + config.periodSaturationScale() * (int)saturationLevel) {
                // Damage applies if any one bound is passed; minHealthHard and minHealthNormal
                // count only on their difficulty.
                if (player.getHealth() > config.minHealth()
                        || player.getHealth() > config.minHealthHard() && difficulty == Difficulty.HARD
                        || player.getHealth() > config.minHealthNormal() && difficulty == Difficulty.NORMAL) {
                    player.hurtServer(level, player.damageSources().starve(), config.damage());
                }
                // Resets whether or not damage was dealt, so a player at the health floor still
                // restarts the count.
                tickTimer = 0;
            }
        } else {
            // Clears the counter so a later regen or starvation period starts from zero.
            tickTimer = 0;
        }

        ci.cancel();
    }

    @Unique
    private void tickRegen(ServerPlayer player, RegenConfig config) {
        // Shared counter: switching between boosted and normal regen keeps the count already built
        // up.
        ++tickTimer;

        if (tickTimer >= config.period() + config.periodFoodScale() * foodLevel + config.periodSaturationScale() * (int)saturationLevel) {
            // With onlyUseSaturation, healing shrinks with the saturation on hand: drain 6, heal 1
            // and saturation 3 spend 3 and heal 0.5.
            if (config.onlyUseSaturation()) {
                float saturationSpent = Math.min(saturationLevel, config.drain());
                player.heal(saturationSpent / config.drain() * config.heal());
                // Spending goes in as exhaustion, so saturation falls only when later ticks drain
                // it.
                addExhaustion(saturationSpent);
            } else {
                player.heal(config.heal());
                addExhaustion(config.drain());
            }

            tickTimer = 0;
        }
    }

}
