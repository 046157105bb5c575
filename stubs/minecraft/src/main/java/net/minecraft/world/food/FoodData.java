package net.minecraft.world.food;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Stand-in for Minecraft's FoodData: a player's food, saturation and exhaustion; each tick
 * exhaustion drains saturation then food, a fed player heals and a starving one is hurt.
 */
public class FoodData {
    private int foodLevel;
    private float saturationLevel;
    private float exhaustionLevel;
    private int tickTimer;

    public FoodData() {
        foodLevel = 20;
        saturationLevel = 5.0F;
    }

    /** Reads a save; a missing value is the start value. */
    public void readAdditionalSaveData(JsonObject save) {
        // Only food and saturation are read here; Minecraft's save also restores the tick timer
        // and exhaustion.
        foodLevel = save.has("foodLevel") ? save.get("foodLevel").getAsInt() : 20;
        saturationLevel = save.has("foodSaturationLevel") ? save.get("foodSaturationLevel").getAsFloat() : 5.0F;
    }

    /** Eats food; saturation is at most the food level. */
    public void add(int food, float saturation) {
        foodLevel = Math.clamp(food + foodLevel, 0, 20);
        saturationLevel = Mth.clamp(saturation + saturationLevel, 0.0F, (float) foodLevel);
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }

    /** Enough food to sprint. */
    public boolean hasEnoughFood() {
        return (float) foodLevel > 6.0F;
    }

    /** Adds exhaustion, at most 40 at a time. */
    public void addExhaustion(float amount) {
        // Here each addition is capped at 40 and the total may grow past it; Minecraft caps the
        // running total at 40.
        exhaustionLevel += Math.min(amount, 40.0F);
    }

    public void tick(ServerPlayer player) {
        ServerLevel level = player.level();
        Difficulty difficulty = level.getDifficulty();
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else if (difficulty != Difficulty.PEACEFUL) foodLevel = Math.max(foodLevel - 1, 0);
        }
        boolean regen = level.getGameRules().get(GameRules.NATURAL_HEALTH_REGENERATION);
        if (regen && saturationLevel > 0.0F && player.isHurt() && foodLevel >= 20) {
            if (++tickTimer >= 10) {
                float spent = Math.min(saturationLevel, 6.0F);
                player.heal(spent / 6.0F);
                addExhaustion(spent);
                tickTimer = 0;
            }
        } else if (regen && foodLevel >= 18 && player.isHurt()) {
            if (++tickTimer >= 80) {
                player.heal(1.0F);
                addExhaustion(6.0F);
                tickTimer = 0;
            }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) {
                if (player.getHealth() > 10.0F || difficulty == Difficulty.HARD || player.getHealth() > 1.0F && difficulty == Difficulty.NORMAL) {
                    player.hurtServer(level, player.damageSources().starve(), 1.0F);
                }
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }
}
