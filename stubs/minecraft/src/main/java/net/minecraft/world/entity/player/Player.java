package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Stand-in for Minecraft's Player: experience levels and points, food, attacks.
 */
public class Player extends LivingEntity {
    public int experienceLevel;
    /** How far through the current level, from 0 to 1. */
    public float experienceProgress;
    private boolean spectator;
    private boolean creative;
    private final FoodData foodData = new FoodData();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** Creative players build without paying. */
    public boolean hasInfiniteMaterials() {
        return creative;
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void causeFoodExhaustion(float amount) {
        foodData.addExhaustion(amount);
    }

    public boolean canEat(boolean canAlwaysEat) {
        return canAlwaysEat || foodData.needsFood();
    }

    public void attack(Entity target) {
        // Only adds exhaustion here; Minecraft's attack also deals damage.
        causeFoodExhaustion(0.1F);
    }

    /** A stab with a spear. */
    public void stabAttack(Entity target) {
        causeFoodExhaustion(0.1F);
    }

    public float getLuck() {
        // Always 0 here; Minecraft reads the luck attribute.
        return 0.0F;
    }

    /** Points needed to go from this level to the next. */
    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        if (experienceLevel >= 15) return 37 + (experienceLevel - 15) * 5;
        return 7 + experienceLevel * 2;
    }

    /** Adds points, going up a level each time the progress fills. */
    public void giveExperiencePoints(int points) {
        float gained = experienceProgress * getXpNeededForNextLevel() + points;
        while (gained >= getXpNeededForNextLevel()) {
            gained -= getXpNeededForNextLevel();
            experienceLevel++;
        }
        experienceProgress = gained / getXpNeededForNextLevel();
    }

    /** Points dropped when the player dies. */
    public int getBaseExperienceReward(ServerLevel level) {
        if (level.getGameRules().get(GameRules.KEEP_INVENTORY) || isSpectator()) return 0;
        return Math.min(experienceLevel * 7, 100);
    }
}
