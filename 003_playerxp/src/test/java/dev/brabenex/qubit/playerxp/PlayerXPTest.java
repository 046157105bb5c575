/*
 * Checks the player XP mod's piecewise formulas. level_formula gives the points a level needs and
 * xp_drop the points a player drops, each a list of pieces with start, constant and slope. start
 * writes the config and reruns the initializer with stderr captured, and player makes a player on
 * its own new level at a given level and progress.
 */
package dev.brabenex.qubit.playerxp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brabenex.qubit.playerxp.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

/** Runs under the loader agent: a config file, the mod's initializer, then the player. */
class PlayerXPTest {
    static final Path FILE = Path.of("config/qubit/player_xp.json");

    /** Starts the mod with this file (none when null) and returns what it logged. */
    static String start(String json) throws IOException {
        Files.deleteIfExists(FILE);
        if (json != null) Files.writeString(FILE, json);
        // Resetting first means a rejected file leaves exactly DEFAULT for the assertions to
        // compare.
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
    void startWritesDefaultsThenReadsTheFile() throws IOException {
        assertTrue(start(null).contains("qubit-player-xp initialized."));
        assertTrue(Files.readString(FILE).contains("\"level_formula\""));
        assertEquals(Config.DEFAULT, QubitPlayerXP.config);
        Files.writeString(FILE, "{\"level_formula\": [{\"constant\": 3}]}");
        // Bypasses start, so the file is read as written; its single constant piece makes level 40
        // need 3.
        new QubitPlayerXP().onInitialize();
        assertEquals(3, player(40, 0).getXpNeededForNextLevel());
    }

    @Test
    void fileThatBreaksARuleIsLoggedAndDefaultsKept() throws IOException {
        // Each file breaks one rule: a negative slope, a first piece that starts at 1, a negative
        // drop cap.
        for (String bad : new String[] {
            "{\"level_formula\": [{\"constant\": 3, \"slope\": -1}]}",
            "{\"level_formula\": [{\"start\": 1, \"constant\": 3}]}",
            "{\"xp_drop\": {\"formula\": [{\"constant\": 3}], \"cap\": -1}}"}) {
            assertTrue(start(bad).contains("Failed to deserialize qubit-player-xp config"), bad);
            assertEquals(Config.DEFAULT, QubitPlayerXP.config);
        }
    }

    @Test
    void pointsNeededFollowTheLevelFormulaAcrossPieces() throws IOException {
        // A piece adds slope times the levels past its start, and the sum is truncated. Level 0
        // needs 10, level 9 needs 10 + 13.5 → 23, and level 15 falls in the second piece, 100 + 2
        // × 5 = 110.
        start("{\"level_formula\": [{\"constant\": 10, \"slope\": 1.5}, {\"start\": 10, \"constant\": 100, \"slope\": 2}]}");
        assertEquals(10, player(0, 0).getXpNeededForNextLevel());
        assertEquals(23, player(9, 0).getXpNeededForNextLevel());
        assertEquals(110, player(15, 0).getXpNeededForNextLevel());
        start(null);
        assertEquals(62, player(20, 0).getXpNeededForNextLevel());
    }

    @Test
    void pointsDroppedFollowTheDropFormula() throws IOException {
        start("{\"xp_drop\": {\"formula\": [{\"constant\": 2, \"slope\": 1}, {\"start\": 4, \"constant\": 10}], \"extra_mult\": 2}}");
        // integral of 2 + x over [0, 4] is 16, of 10 over [4, 6] is 20; extra: 2 * P(7) = 20 times half
        assertEquals(46, player(6, 0.5F).getBaseExperienceReward(new ServerLevel()));
        // A constant 7 over 6 levels would be 42, which is held to cap 30.
        start("{\"xp_drop\": {\"formula\": [{\"constant\": 7}], \"cap\": 30}}");
        assertEquals(30, player(6, 0).getBaseExperienceReward(new ServerLevel()));
    }

    @Test
    void noPointsDroppedWithKeepInventoryOrAsSpectator() throws IOException {
        start(null);
        ServerPlayer player = player(10, 0);
        // The default drop at level 10 is 70; keepInventory or spectator mode each bring it to 0.
        assertEquals(70, player.getBaseExperienceReward(player.level()));
        player.level().getGameRules().set(GameRules.KEEP_INVENTORY, true);
        assertEquals(0, player.getBaseExperienceReward(player.level()));
        ServerPlayer spectator = player(10, 0);
        spectator.setSpectator(true);
        assertEquals(0, spectator.getBaseExperienceReward(spectator.level()));
    }
}
