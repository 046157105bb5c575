/*
 * Checks the anvil mod end to end. Each test writes a JSON config, restarts the mod through start,
 * builds an AnvilMenu from stacks made by stack, and reads the cost, the result and what taking it
 * does. The player and access fields are new for each test instance and are shared by anvil and
 * takeResult, so XP levels and anvil damage are read back from them. start deletes the file before
 * writing, so every call replaces the earlier settings whole instead of adding to them.
 */
package dev.brabenex.qubit.anvil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brabenex.qubit.anvil.client.QubitAnvilClient;
import dev.brabenex.qubit.anvil.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

/** Runs under the loader agent: a config file, the mod's initializer, then the anvil. */
class AnvilTest {
    static final Path FILE = Path.of("config/qubit/anvil.json");
    ServerPlayer player = new ServerPlayer(new ServerLevel());
    /**
     * Anvil damage adds up over every take in one test, which is why the last test checks 0 before
     * the second take.
     */
    ContainerLevelAccess access = new ContainerLevelAccess(player.level());

    /** Starts the mod with this file (none when null) and returns what it logged. */
    static String start(String json) throws IOException {
        Files.deleteIfExists(FILE);
        if (json != null) Files.writeString(FILE, json);
        // Resetting before the initializer means a rejected file leaves exactly DEFAULT rather
        // than an earlier test's settings, and the bad-file assertions rely on that.
        QubitAnvil.config = Config.DEFAULT;
        return logOf(() -> new QubitAnvil().onInitialize());
    }

    /**
     * The finally puts the real System.err back even when the action throws; without it, later
     * output would vanish into this buffer.
     */
    static String logOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    /**
     * Enchantments arrive as pairs, holder then Integer level, so an odd count throws
     * ArrayIndexOutOfBoundsException. A repair cost of 0 leaves the component unset rather than
     * storing 0.
     */
    static ItemStack stack(Item item, int count, int damage, int repairCost, Object... enchantments) {
        ItemStack stack = new ItemStack(item, count);
        stack.setDamageValue(damage);
        if (repairCost > 0) stack.set(DataComponents.REPAIR_COST, repairCost);
        ItemEnchantments.Mutable levels = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        for (int i = 0; i < enchantments.length; i += 2) levels.set(enchantment(enchantments[i]), (Integer) enchantments[i + 1]);
        EnchantmentHelper.setEnchantments(stack, levels.toImmutable());
        return stack;
    }

    @SuppressWarnings("unchecked")
    static Holder<Enchantment> enchantment(Object holder) {
        return (Holder<Enchantment>) holder;
    }

    /**
     * Left goes in slot 0 and right in slot 1, both before the name. A null name is never sent,
     * but an empty string is, and the rename test uses that to clear an existing custom name.
     */
    AnvilMenu anvil(ItemStack left, ItemStack right, String name) {
        AnvilMenu menu = new AnvilMenu(0, new Inventory(player), access);
        menu.setInput(0, left);
        menu.setInput(1, right);
        if (name != null) menu.setItemName(name);
        return menu;
    }

    static int level(ItemStack stack, Object enchantment) {
        // getLevel gives 0 when the enchantment is absent, which the tests use to check that one
        // was dropped.
        return new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(stack)).getLevel(enchantment(enchantment));
    }

    @Test
    void startWritesDefaultsReadsTheFileAndKeepsDefaultsForABadOne() throws IOException {
        assertTrue(start(null).contains("qubit-anvil initialized."));
        assertTrue(Files.readString(FILE).contains("\"level_combination\": \"VANILLA\""));
        Files.writeString(FILE, "{\"too_expensive\": 7}");
        // Bypasses start, so the file just written survives and the config is not reset first.
        new QubitAnvil().onInitialize();
        assertEquals(7, QubitAnvil.config.tooExpensive());
        assertTrue(start("{\"enchanting\": {\"level_combination\": \"MULTIPLY\"}}").contains("Unknown element name: MULTIPLY"));
        assertEquals(Config.DEFAULT, QubitAnvil.config);
        assertTrue(start("{\"too_expensive\": 7,").contains("Failed to read config at qubit/anvil.json"));
        assertEquals(Config.DEFAULT, QubitAnvil.config);
    }

    @Test
    void clientStartLogs() {
        assertTrue(logOf(() -> new QubitAnvilClient().onInitializeClient()).contains("Initialized client."));
    }

    @Test
    void renamingCostsItsPricesAndNamesAreBounded() throws IOException {
        // The limit of 4 lets "Abcd" through at price 3 and makes setItemName refuse "Abcde". An
        // empty name on a named item costs price_remove 5 and removes the name.
        start("{\"rename\": {\"price\": 3, \"price_remove\": 5}, \"max_name_length\": 4}");
        AnvilMenu menu = anvil(stack(Items.DIAMOND_SWORD, 1, 0, 0), ItemStack.EMPTY, "Abcd");
        assertEquals(3, menu.getCost());
        assertEquals("Abcd", menu.getResult().getOrDefault(DataComponents.CUSTOM_NAME, null));
        assertFalse(menu.setItemName("Abcde"));
        ItemStack named = stack(Items.DIAMOND_SWORD, 1, 0, 0);
        named.set(DataComponents.CUSTOM_NAME, "Old");
        menu = anvil(named, ItemStack.EMPTY, "");
        assertEquals(5, menu.getCost());
        assertFalse(menu.getResult().has(DataComponents.CUSTOM_NAME));
    }

    @Test
    void materialRepairUsesDenominatorAndPricePerUnit() throws IOException {
        start("{\"material_repair\": {\"denominator\": 10, \"price\": 3}}");
        // With max durability 1561 and denominator 10, each diamond restores 156. Two would
        // restore 312, short of 400, so three of the five are used, damage clamps to 0, and the
        // cost is 3 units times price 3.
        AnvilMenu menu = anvil(stack(Items.DIAMOND_SWORD, 1, 400, 0), stack(Items.DIAMOND, 5, 0, 0), null);
        // 156 per unit: three units repair 400
        assertEquals(0, menu.getResult().getDamageValue());
        assertEquals(9, menu.getCost());
    }

    @Test
    void itemRepairAddsBonusPercentForItsPrice() throws IOException {
        start("{\"item_repair\": {\"bonus_percent\": 50, \"price\": 4}}");
        // The bonus is 50 percent of 1561 truncated to 780, so 902 durability remains and the
        // damage left is 659.
        AnvilMenu menu = anvil(stack(Items.DIAMOND_SWORD, 1, 1500, 0), stack(Items.DIAMOND_SWORD, 1, 1500, 0), null);
        // durability 61 + 61 + 780 bonus
        assertEquals(1561 - 902, menu.getResult().getDamageValue());
        assertEquals(4, menu.getCost());
    }

    @Test
    void enchantmentsMergeAndCostByTheirSettings() throws IOException {
        start("{\"enchanting\": {\"level_combination\": \"ADD\", \"book_cost_multiplier\": 3, \"level_cost_multiplier\": \"DIFFERENCE\", \"incompatible_price\": 10}}");
        AnvilMenu menu = anvil(stack(Items.DIAMOND_SWORD, 1, 0, 0, Enchantments.SHARPNESS, 1), stack(Items.ENCHANTED_BOOK, 1, 0, 0, Enchantments.SHARPNESS, 2, Enchantments.SMITE, 1), null);
        // ADD sums the two levels, 1 + 2; Smite is left off because it is incompatible with
        // Sharpness.
        assertEquals(3, level(menu.getResult(), Enchantments.SHARPNESS));
        assertEquals(0, level(menu.getResult(), Enchantments.SMITE));
        // sharpness: cost 1 times 3 for a book, times 3 - 1 levels; smite: incompatible
        assertEquals(6 + 10, menu.getCost());
        // This start drops the first config, so level_combination is back to its default.
        // Unbreaking III moves to the bare sword at its full level, and the 0.1 item multiplier
        // with a CONSTANT level factor brings the charge down to 1.
        start("{\"enchanting\": {\"item_cost_multiplier\": 0.1, \"level_cost_multiplier\": \"CONSTANT\"}}");
        menu = anvil(stack(Items.DIAMOND_SWORD, 1, 0, 0), stack(Items.DIAMOND_SWORD, 1, 0, 0, Enchantments.UNBREAKING, 3), null);
        assertEquals(3, level(menu.getResult(), Enchantments.UNBREAKING));
        assertEquals(1, menu.getCost());
    }

    @Test
    void finalCostTaxCapsAndPriorWork() throws IOException {
        // A rename on prior work 4 is charged price_cap 3, and the result keeps 4, so a rename
        // alone leaves prior work as it was. A repair on prior work 6 gives 6 × 3 + 2 = 20, which
        // is held to cap 15; the next config has no cap and gets 20.
        start("{\"price_cap\": 3, \"prior_work\": {\"multiplier\": 3, \"constant\": 2, \"cap\": 15}}");
        AnvilMenu menu = anvil(stack(Items.DIAMOND_SWORD, 1, 0, 4), ItemStack.EMPTY, "A");
        assertEquals(3, menu.getCost());
        assertEquals(4, menu.getResult().getOrDefault(DataComponents.REPAIR_COST, 0));
        menu = anvil(stack(Items.DIAMOND_SWORD, 1, 100, 6), stack(Items.DIAMOND, 1, 0, 0), null);
        assertEquals(15, menu.getResult().getOrDefault(DataComponents.REPAIR_COST, 0));
        start("{\"prior_work\": {\"multiplier\": 3, \"constant\": 2}}");
        menu = anvil(stack(Items.DIAMOND_SWORD, 1, 100, 6), stack(Items.DIAMOND, 1, 0, 0), null);
        assertEquals(20, menu.getResult().getOrDefault(DataComponents.REPAIR_COST, 0));
        start("{\"rename\": {\"use_prior_work\": false}}");
        // With use_prior_work false, the prior work of 30 adds nothing, so the rename costs 1.
        assertEquals(1, anvil(stack(Items.DIAMOND_SWORD, 1, 0, 30), ItemStack.EMPTY, "A").getCost());
    }

    @Test
    void tooExpensiveUnlessCreativeOrCappedBelow() throws IOException {
        start("{\"too_expensive\": 3}");
        player.experienceLevel = 10;
        // Three diamonds restore 468 of the 1000 damage, but that repair crosses too_expensive 3,
        // so no result is offered and taking it costs none of the 10 levels.
        AnvilMenu menu = anvil(stack(Items.DIAMOND_SWORD, 1, 1000, 0), stack(Items.DIAMOND, 3, 0, 0), null);
        assertTrue(menu.getResult().isEmpty());
        assertTrue(menu.takeResult(player).isEmpty());
        assertEquals(10, player.experienceLevel);
        player.setCreative(true);
        assertFalse(anvil(stack(Items.DIAMOND_SWORD, 1, 1000, 0), stack(Items.DIAMOND, 3, 0, 0), null).getResult().isEmpty());
        player.setCreative(false);
        start("{\"too_expensive\": 3, \"material_repair\": {\"cap_below_too_expensive\": true}}");
        // cap_below_too_expensive lowers the same repair to 2, one below too_expensive, so a
        // result is offered again.
        menu = anvil(stack(Items.DIAMOND_SWORD, 1, 1000, 0), stack(Items.DIAMOND, 3, 0, 0), null);
        assertEquals(2, menu.getCost());
        assertFalse(menu.getResult().isEmpty());
    }

    @Test
    void zeroCostNeedsZeroAllowed() throws IOException {
        start("{\"rename\": {\"price\": 0}}");
        // A free rename gives no result unless zero_allowed is set, and with it set the result can
        // also be taken.
        assertTrue(anvil(stack(Items.DIAMOND_SWORD, 1, 0, 0), ItemStack.EMPTY, "A").getResult().isEmpty());
        start("{\"rename\": {\"price\": 0}, \"zero_allowed\": true}");
        AnvilMenu menu = anvil(stack(Items.DIAMOND_SWORD, 1, 0, 0), ItemStack.EMPTY, "A");
        assertFalse(menu.getResult().isEmpty());
        assertFalse(menu.takeResult(player).isEmpty());
    }

    @Test
    void takingTheResultDamagesTheAnvilByChance() throws IOException {
        player.experienceLevel = 10;
        // Chance 0 leaves the anvil whole while the rename still takes one of the player's 10
        // levels; chance 1 damages it on the single take that follows.
        start("{\"damage_anvil_chance\": 0}");
        anvil(stack(Items.DIAMOND_SWORD, 1, 0, 0), ItemStack.EMPTY, "A").takeResult(player);
        assertEquals(0, access.anvilDamage());
        assertEquals(9, player.experienceLevel);
        start("{\"damage_anvil_chance\": 1}");
        anvil(stack(Items.DIAMOND_SWORD, 1, 0, 0), ItemStack.EMPTY, "A").takeResult(player);
        assertEquals(1, access.anvilDamage());
    }
}
