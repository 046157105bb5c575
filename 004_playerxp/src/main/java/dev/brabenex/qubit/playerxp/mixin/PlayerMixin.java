/*
 * Replaces two Player experience values with results from the configured formulas, by injecting at
 * the head of each vanilla method. The XP needed for the next level comes from the leveling
 * formula, but only on the server. The base experience reward comes from the drop formula, or zero
 * when keepInventory is on or the player is a spectator.
 */
package dev.brabenex.qubit.playerxp.mixin;

import dev.brabenex.qubit.playerxp.QubitPlayerXP;
import dev.brabenex.qubit.playerxp.config.Config;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin extends Entity {
    /**
     * Needed only so the class compiles against Entity's constructor.
     */
    public PlayerMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * The body is a placeholder; Mixin binds calls to Player's own isSpectator.
     */
    @Shadow
    public boolean isSpectator() { return false; }

    @Inject(at=@At("HEAD"), method="getXpNeededForNextLevel", cancellable=true)
    private void getXpNeededForNextLevel(CallbackInfoReturnable<Integer> info) {
        // On a client level the callback is left uncancelled, so the vanilla requirement is kept.
        if (this.level() instanceof ServerLevel level) {
            info.setReturnValue(Config.evalLevelFormula(QubitPlayerXP.config.levelingFormula(), level, (Player) (Object) this));
        }
    }

    @Inject(at=@At("HEAD"), method="getBaseExperienceReward", cancellable=true)
    private void getBaseExperienceReward(ServerLevel level, CallbackInfoReturnable<Integer> info) {
        // If keepInventory is true or the player is spectating, the reward is 0 and the formula is
        // not evaluated.
        info.setReturnValue(!level.getGameRules().get(GameRules.KEEP_INVENTORY) && !isSpectator() ? Config.evalDropFormula(QubitPlayerXP.config.dropFormula(), level, (Player) (Object) this) : 0);
    }
}
