/*
 * Swaps three literals inside CakeBlock.eat for cake settings from QubitFood.config: food points
 * per bite, saturation per bite, and the first int 0, which becomes a 1 or 0 from the canAlwaysEat
 * flag.
 */
package dev.brabenex.qubit.food.mixin;

import dev.brabenex.qubit.food.QubitFood;

import net.minecraft.world.level.block.CakeBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(CakeBlock.class)
public class CakeMixin {

    @ModifyConstant(method = "eat", constant = @Constant(intValue = 2))
    private static int cakeFood(int constant) {
        return QubitFood.config.cake().food();
    }

    @ModifyConstant(method = "eat", constant = @Constant(floatValue = 0.1F))
    private static float cakeSaturation(float constant) {
        return QubitFood.config.cake().saturation();
    }

    /**
     * ordinal = 0 targets only the first int 0 in eat, so later zeros keep their value; with the
     * flag false the literal stays 0.
     */
    @ModifyConstant(method = "eat", constant = @Constant(intValue = 0, ordinal = 0))
    private static int cakeCanAlwaysEat(int constant) {
        return QubitFood.config.cake().canAlwaysEat() ? 1 : 0;
    }

}
