/*
 * Replaces the fixed 0.005 exhaustion that Block.playerDestroy charges for breaking a block with
 * the configured breakBlock amount.
 */
package dev.brabenex.qubit.food.mixin;

import dev.brabenex.qubit.food.QubitFood;

import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(Block.class)
public class BlockMixin {

    /**
     * The incoming constant is ignored, and the config value is read each time playerDestroy
     * reaches the literal.
     */
    @ModifyConstant(method = "playerDestroy", constant = @Constant(floatValue = 0.005F))
    float breakBlockExhaustion(float constant) {
        return QubitFood.config.exhaustion().from().breakBlock();
    }

}
