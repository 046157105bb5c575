/*
 * Checks the food mod's hunger rules by driving FoodData directly. start writes a JSON config and
 * reruns the initializer with stderr captured. player builds a new level and player at a given
 * difficulty, food, saturation and health, and tick calls FoodData.tick that many times. Each test
 * then reads exhaustion, saturation, food or health. Every player has its own ServerLevel, so a
 * difficulty or game rule set for one case never reaches another.
 */
package dev.brabenex.qubit.food;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import dev.brabenex.qubit.food.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayer.Movement;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.HungerMobEffect;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

/** Runs under the loader agent: a config file, the mod's initializer, then the player. */
class FoodTest {
    static final Path FILE = Path.of("config/qubit/food.json");

    /** Starts the mod with this file (none when null) and returns what it logged. */
    static String start(String json) throws IOException {
        Files.deleteIfExists(FILE);
        if (json != null) Files.writeString(FILE, json);
        // Resetting first means a rejected file leaves exactly DEFAULT for the bad-file test to
        // compare against; the finally restores System.err even when initialization throws.
        QubitFood.config = Config.DEFAULT;
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            new QubitFood().onInitialize();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    /** A player on this difficulty with this food, saturation and health. */
    static ServerPlayer player(Difficulty difficulty, int food, float saturation, float health) {
        ServerLevel level = new ServerLevel();
        level.setDifficulty(difficulty);
        ServerPlayer player = new ServerPlayer(level);
        JsonObject save = new JsonObject();
        save.addProperty("foodLevel", food);
        save.addProperty("foodSaturationLevel", saturation);
        // Food and saturation go in through the save keys foodLevel and foodSaturationLevel; keys
        // missing from a save fall back to the configured initial values, as the start-values test
        // shows.
        player.getFoodData().readAdditionalSaveData(save);
        player.setHealth(health);
        return player;
    }

    static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) player.getFoodData().tick(player);
    }

    @Test
    void startWritesDefaultsReadsTheFileAndKeepsDefaultsForABadOne() throws IOException {
        assertTrue(start(null).contains("qubit-food initialized."));
        assertTrue(Files.readString(FILE).contains("\"walk_under_water\": 0.01"));
        Files.writeString(FILE, "{\"initial_food\": 12}");
        // Bypasses start, so the file is read as written with no reset first.
        new QubitFood().onInitialize();
        assertEquals(12, QubitFood.config.initialFood());
        assertTrue(start("{\"exhaustion\": {\"cap\": \"high\"}}").contains("Failed to deserialize qubit-food config"));
        assertEquals(Config.DEFAULT, QubitFood.config);
    }

    @Test
    void eachActionCostsItsExhaustion() throws IOException {
        // Every action gets its own amount from 1 to 15, so a charge made under the wrong key
        // shows up as a wrong number. The sprint jump is set up with zero blocks moved, and it
        // expects only sprint_jump's 5, with neither jump's 4 nor sprint's 10.
        start("{\"exhaustion\": {\"from\": {\"break_block\": 1, \"attack\": 2, \"stab_attack\": 3, \"jump\": 4, \"sprint_jump\": 5, \"swim\": 6,"
            + " \"walk_under_water\": 7, \"walk_on_water\": 8, \"climb\": 9, \"sprint\": 10, \"crouch\": 11, \"walk\": 12, \"aviate\": 13, \"fly\": 14, \"hunger_level\": 15}}}");
        Map<Consumer<ServerPlayer>, Float> actions = Map.ofEntries(
            Map.entry(p -> new Block().playerDestroy(p.level(), p), 1F),
            Map.entry(p -> p.attack(p), 2F),
            Map.entry(p -> p.stabAttack(p), 3F),
            Map.entry(ServerPlayer::jumpFromGround, 4F),
            Map.entry(p -> move(p, Movement.SPRINT, 0).jumpFromGround(), 5F),
            Map.entry(p -> move(p, Movement.SWIM, 1), 6F),
            Map.entry(p -> move(p, Movement.UNDER_WATER, 1), 7F),
            Map.entry(p -> move(p, Movement.ON_WATER, 1), 8F),
            Map.entry(p -> move(p, Movement.CLIMB, 1), 9F),
            Map.entry(p -> move(p, Movement.SPRINT, 1), 10F),
            Map.entry(p -> move(p, Movement.CROUCH, 1), 11F),
            Map.entry(p -> move(p, Movement.WALK, 1), 12F),
            Map.entry(p -> move(p, Movement.AVIATE, 1), 13F),
            Map.entry(p -> move(p, Movement.FLY, 1), 14F),
            Map.entry(p -> new HungerMobEffect().applyEffectTick(p.level(), p, 0), 15F));
        actions.forEach((action, expected) -> {
            // A new player for each action keeps the amounts from adding up, so the map's
            // unspecified iteration order does not matter.
            ServerPlayer player = player(Difficulty.NORMAL, 20, 5, 20);
            action.accept(player);
            assertEquals(expected, player.getFoodData().getExhaustionLevel(), 1e-4);
        });
    }

    /** Moves one block (up, when climbing) the given way. */
    static ServerPlayer move(ServerPlayer player, Movement movement, double blocks) {
        // The movement is set even for zero blocks, so a jump that follows sees it. Climbing
        // counts as vertical distance; every other movement counts as distance along x.
        player.movement = movement;
        if (movement == Movement.CLIMB) player.checkMovementStatistics(0, blocks, 0);
        else if (blocks > 0) player.checkMovementStatistics(blocks, 0, 0);
        return player;
    }

    @Test
    void eachAdditionIsCappedThenMultiplied() throws IOException {
        // Each attack adds 3, capped to 0.5 and then doubled to 1, so two attacks give 2. Doubling
        // first would give 6, capped to 0.5 each time, for 1 in all.
        start("{\"exhaustion\": {\"cap\": 0.5, \"multiplier\": 2, \"from\": {\"attack\": 3}}}");
        ServerPlayer player = player(Difficulty.NORMAL, 20, 5, 20);
        player.attack(player);
        player.attack(player);
        assertEquals(2.0F, player.getFoodData().getExhaustionLevel(), 1e-4);
    }

    @Test
    void startValuesSaturationCapAndSprinting() throws IOException {
        // A new player starts at 8 food and 1.5 saturation, short of sufficient_food 9. Adding 2
        // food makes 10, and the added saturation stops at cap 3.
        start("{\"initial_food\": 8, \"initial_saturation\": 1.5, \"saturation_cap\": 3, \"sufficient_food\": 9}");
        FoodData food = new ServerPlayer(new ServerLevel()).getFoodData();
        assertEquals(8, food.getFoodLevel());
        assertEquals(1.5F, food.getSaturationLevel());
        assertFalse(food.hasEnoughFood());
        food.add(2, 10);
        assertEquals(3.0F, food.getSaturationLevel());
        assertTrue(food.hasEnoughFood());
        food.readAdditionalSaveData(new JsonObject());
        assertEquals(8, food.getFoodLevel());
        assertEquals(1.5F, food.getSaturationLevel());
        // The same FoodData is used after the restart, so the new setting reaches an existing
        // object. With cap -1 the added 20 saturation stops at 8, matching the food level.
        start("{\"saturation_cap\": -1}");
        food.add(0, 20);
        assertEquals(8.0F, food.getSaturationLevel());
    }

    @Test
    void exhaustionDrainsSaturationThenFoodButNotOnPeaceful() throws IOException {
        // Exhaustion 2.5 crosses per_drain 2 once, leaving 0.5 and taking saturation from 0.5 to
        // 0. The second 2.5 brings it to 3, and with no saturation left food drops from 10 to 10 -
        // 3 = 7. On PEACEFUL, saturation drains the same way but food stays at 10.
        start("{\"exhaustion\": {\"per_drain\": 2, \"saturation_drain\": 0.5, \"food_drain\": 3}}");
        for (Difficulty difficulty : new Difficulty[] {Difficulty.NORMAL, Difficulty.PEACEFUL}) {
            ServerPlayer player = player(difficulty, 10, 0.5F, 20);
            player.causeFoodExhaustion(2.5F);
            tick(player, 1);
            assertEquals(0.0F, player.getFoodData().getSaturationLevel());
            assertEquals(0.5F, player.getFoodData().getExhaustionLevel(), 1e-4);
            player.causeFoodExhaustion(2.5F);
            tick(player, 1);
            assertEquals(difficulty == Difficulty.PEACEFUL ? 10 : 7, player.getFoodData().getFoodLevel());
        }
    }

    @Test
    void regenerationHealsByItsRules() throws IOException {
        start("{\"regen_boosted\": {\"period\": 5, \"heal\": 2, \"drain\": 4}, \"regen\": {\"min_food\": 10, \"period\": 3, \"period_food_scale\": 1, \"heal\": 3, \"drain\": 1, \"only_use_saturation\": false}}");
        ServerPlayer boosted = player(Difficulty.NORMAL, 20, 2, 10);
        // Food 20 with saturation 2 gets one boosted heal on tick 5, period 5, reaching 11 health
        // and 2 exhaustion.
        tick(boosted, 5);
        assertEquals(11.0F, boosted.getHealth(), 1e-4);
        assertEquals(2.0F, boosted.getFoodData().getExhaustionLevel(), 1e-4);
        ServerPlayer fed = player(Difficulty.NORMAL, 12, 0, 10);
        // With food 12 and saturation 0, the first heal lands on tick 15 rather than tick 3, so
        // period_food_scale lengthens the period here. The heal is 3 and the drain adds 1.
        tick(fed, 14);
        assertEquals(10.0F, fed.getHealth());
        tick(fed, 1);
        assertEquals(13.0F, fed.getHealth());
        assertEquals(1.0F, fed.getFoodData().getExhaustionLevel(), 1e-4);
        ServerPlayer noRegen = player(Difficulty.NORMAL, 12, 0, 10);
        noRegen.level().getGameRules().set(GameRules.NATURAL_HEALTH_REGENERATION, false);
        // With natural regeneration off, 30 ticks, twice what the fed player needed, heal nothing.
        tick(noRegen, 30);
        assertEquals(10.0F, noRegen.getHealth());
    }

    @Test
    void starvationHurtsDownToTheDifficultysMinimum() throws IOException {
        // On EASY, min_health 15 is above the health of 10, so nothing happens. NORMAL hits at
        // ticks 4 and 8, from 10 to 7 to 4, ending below min 5 because the health is checked
        // before each hit. HARD hits once, from 10 to 7, and 7 is already under min 8.
        start("{\"starvation\": {\"max_food\": 2, \"period\": 4, \"damage\": 3, \"min_health\": 15, \"min_health_normal\": 5, \"min_health_hard\": 8}}");
        ServerPlayer easy = player(Difficulty.EASY, 2, 0, 10);
        tick(easy, 8);
        assertEquals(10.0F, easy.getHealth());
        ServerPlayer normal = player(Difficulty.NORMAL, 2, 0, 10);
        tick(normal, 3);
        assertEquals(10.0F, normal.getHealth());
        tick(normal, 5);
        assertEquals(4.0F, normal.getHealth());
        ServerPlayer hard = player(Difficulty.HARD, 2, 0, 10);
        tick(hard, 8);
        assertEquals(7.0F, hard.getHealth());
    }

    @Test
    void cakeFeedsByItsSettings() throws IOException {
        start("{\"cake\": {\"food\": 5, \"saturation\": 1.5}}");
        ServerPlayer player = player(Difficulty.NORMAL, 10, 0, 20);
        // Eating at 10 food gives 15 food and saturation 1.5 from 0. At 20 food, eat refuses
        // unless can_always_eat is set.
        assertTrue(CakeBlock.eat(player));
        assertEquals(15, player.getFoodData().getFoodLevel());
        assertEquals(1.5F, player.getFoodData().getSaturationLevel());
        assertFalse(CakeBlock.eat(player(Difficulty.NORMAL, 20, 0, 20)));
        start("{\"cake\": {\"can_always_eat\": true}}");
        assertTrue(CakeBlock.eat(player(Difficulty.NORMAL, 20, 0, 20)));
    }
}
