package dev.brabenex.qubit.playerxp.mixin;

import dev.brabenex.qubit.playerxp.QubitPlayerXP;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Class to mixin to
@Mixin(Player.class)
public abstract class PlayerMixin {
    /**
     * Shadowed from the target class; this body is never run once mixed in.
     */
    @Shadow public boolean isSpectator() {
        return false;
    }

    // Experience level
    @Shadow public int experienceLevel = 0;
    // How far through a level the player is
    @Shadow public float experienceProgress;

    // Used to build the callback
    @Inject(
        at = @At("HEAD"), // Inject at the head (beginning) of the method
        method = "getXpNeededForNextLevel", // Replace this method
        cancellable = true // A method is being replaced, so it must be cancellable; otherwise, it injects into it
    )
    private void getXpNeededForNextLevel(CallbackInfoReturnable<Integer> info) {
        // Return the amount of xp
        info.setReturnValue(QubitPlayerXP.config.levelingFormula().at(experienceLevel));
    }

    /**
     * Replaces the player's death experience drop entirely; the vanilla body is skipped because a
     * return value is set at the head.
     */
    @Inject(
        at = @At("HEAD"),
        method = "getBaseExperienceReward",
        cancellable = true
    )
    private void getBaseExperienceReward(ServerLevel level, CallbackInfoReturnable<Integer> info) {
        // The keep-inventory rule is read from the level passed in at the time of death, so it
        // reflects the current game rule setting.
        info.setReturnValue(
            // Drop no xp if inventory is kept or the player is a spectator
            level.getGameRules().get(GameRules.KEEP_INVENTORY) || isSpectator()
                ? 0
                : QubitPlayerXP.config.dropFormula().at(experienceLevel, experienceProgress)
        );
    }
}
