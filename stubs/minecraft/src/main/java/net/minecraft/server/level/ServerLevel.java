package net.minecraft.server.level;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Stand-in for Minecraft's ServerLevel: the server's world with its difficulty and game rules.
 */
public class ServerLevel extends Level {
    private final GameRules gameRules = new GameRules();
    private Difficulty difficulty = Difficulty.NORMAL;

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public GameRules getGameRules() {
        return gameRules;
    }
}
