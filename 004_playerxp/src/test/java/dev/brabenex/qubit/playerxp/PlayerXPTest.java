/*
 * Checks the player XP mod with formulas written as number providers. The mod registers a context
 * key set and a provider type, and its qubit:player_xp/level and qubit:player_xp/points types read
 * the player's level and progress points inside other providers such as minecraft:sum. start
 * writes the config and reruns the initializer with stderr captured, and player makes a player on
 * its own new level at a given level and progress.
 */
package dev.brabenex.qubit.playerxp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brabenex.qubit.playerxp.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

/** Runs under the loader agent: a config file, the mod's initializer, then the player on a server. */
class PlayerXPTest {
    static final Path FILE = Path.of("config/qubit/player_xp.json");
    /**
     * JSON for the mod's level and points providers, spliced into the configs below.
     */
    static final String LEVEL = "{\"type\": \"qubit:player_xp/level\"}";
    static final String POINTS = "{\"type\": \"qubit:player_xp/points\"}";

    /** Starts the mod with this file (none when null) and returns what it logged. */
    static String start(String json) throws IOException {
        Files.deleteIfExists(FILE);
        if (json != null) Files.writeString(FILE, json);
        QubitPlayerXP.config = Config.DEFAULT;
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            new QubitPlayerXP().onInitialize();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    static ServerPlayer player(int level, float progress) {
        ServerPlayer player = new ServerPlayer(new ServerLevel());
        player.experienceLevel = level;
        player.experienceProgress = progress;
        return player;
    }

    @Test
    void startRegistersWritesDefaultsThenReadsTheFile() throws IOException {
        assertTrue(start(null).contains("qubit-player-xp initialized."));
        // Both registrations exist once the initializer has run.
        assertNotNull(BuiltInRegistries.CONTEXT_KEY_SET.getValue(QubitPlayerXP.id("drop_formula")));
        assertNotNull(BuiltInRegistries.CONTEXT_INT_PROVIDER_TYPE.getValue(QubitPlayerXP.id("points")));
        assertTrue(Files.readString(FILE).contains("\"type\": \"qubit:player_xp/level\""));
        // Reading back the default file it just wrote gives the default level formula again.
        new QubitPlayerXP().onInitialize();
        assertEquals(Config.DEFAULT.levelingFormula(), QubitPlayerXP.config.levelingFormula());
        // An unknown provider type is rejected, and DEFAULT is kept.
        assertTrue(start("{\"xp_drop\": {\"type\": \"minecraft:nothing\"}}").contains("Failed to deserialize qubit-player-xp config"));
        assertEquals(Config.DEFAULT, QubitPlayerXP.config);
    }

    @Test
    void defaultLevelFormulaInEachRange() throws IOException {
        start(null);
        // One level from each of the game's usual three ranges: 2 × 10 + 7 = 27, 5 × 20 − 38 = 62,
        // 9 × 31 − 158 = 121.
        assertEquals(27, player(10, 0).getXpNeededForNextLevel());
        assertEquals(62, player(20, 0).getXpNeededForNextLevel());
        assertEquals(121, player(31, 0).getXpNeededForNextLevel());
    }

    @Test
    void userLevelFormulaIsUsed() throws IOException {
        start("{\"level_formula\": {\"type\": \"minecraft:sum\", \"values\": [{\"type\": \"minecraft:constant\", \"value\": 3}, " + LEVEL + "]}}");
        // Constant 3 plus the raw level 40 gives 43.
        assertEquals(43, player(40, 0).getXpNeededForNextLevel());
    }

    @Test
    void dropFormulaReadsLevelAndPoints() throws IOException {
        start(null);
        // Seven points a level: 70 at level 10, while 105 at level 15 is held to 100.
        assertEquals(70, player(10, 0).getBaseExperienceReward(new ServerLevel()));
        assertEquals(100, player(15, 0).getBaseExperienceReward(new ServerLevel()));
        start("{\"xp_drop\": {\"type\": \"minecraft:sum\", \"values\": [" + LEVEL + ", " + POINTS + "]}}");
        // level 10 needs 27 points; half of them is 13
        assertEquals(23, player(10, 0.5F).getBaseExperienceReward(new ServerLevel()));
    }

    @Test
    void noPointsDroppedWithKeepInventoryOrAsSpectator() throws IOException {
        start(null);
        ServerPlayer player = player(10, 0);
        player.level().getGameRules().set(GameRules.KEEP_INVENTORY, true);
        // keepInventory is set on this player's own level, so the spectator's level below is
        // unaffected.
        assertEquals(0, player.getBaseExperienceReward(player.level()));
        ServerPlayer spectator = player(10, 0);
        spectator.setSpectator(true);
        assertEquals(0, spectator.getBaseExperienceReward(spectator.level()));
    }

    @Test
    void levelFormulaCannotReadPoints() throws IOException {
        // Points are not supplied while the level formula is evaluated, so reading them fails with
        // NullPointerException.
        start("{\"level_formula\": " + POINTS + "}");
        assertThrows(NullPointerException.class, () -> player(10, 0).getXpNeededForNextLevel());
    }
}
