/*
 * Runs one scripted scene chosen by the first argument, each time with a new level and player. xp
 * sets the level and progress, then prints the points needed, the points dropped on death and the
 * state after each gain. food applies each key=value action in order to one player's food data and
 * prints the state after every action except difficulty, and an unmatched key is read as a
 * movement name. anvil gives the player 30 levels unless told otherwise, fills both inputs from
 * item specs, prints the cost and result, and takes the result when allowed. Item and enchantment
 * names are looked up by reflection on the Items and Enchantments constants, so an unknown name
 * throws IllegalArgumentException.
 */
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.HungerMobEffect;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Stand-in game entry for the example: run under the loader agent with one mod jar on the class
 * path, it performs the player's actions given as arguments through the stand-in game classes (so
 * the mod's mixins act) and prints what a player would see.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("usage: xp LEVEL [PROGRESS] [keep_inventory] [spectator] [gain=POINTS]");
            System.out.println("       food [difficulty=D] [food=N] [saturation=S] [health=H] ACTION...   see README");
            System.out.println("       anvil [creative] [levels=N] LEFT RIGHT [NAME]   items: diamond_sword@damage=900,sharpness=3,repair_cost=1,name=X  diamond*3  -");
            return;
        }
        List<String> rest = Arrays.asList(args).subList(1, args.length);
        switch (args[0]) {
            case "xp" -> xp(rest);
            case "anvil" -> anvil(rest);
            case "food" -> food(rest);
            default -> System.out.println("unknown action: " + args[0]);
        }
    }

    /** food [difficulty=D] [food=N] [saturation=S] [health=H] ACTION... */
    private static void food(List<String> args) {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        FoodData food = player.getFoodData();
        for (String arg : args) {
            String[] kv = arg.split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "difficulty" -> level.setDifficulty(Difficulty.valueOf(value.toUpperCase()));
                case "food" -> food.add(Integer.parseInt(value) - food.getFoodLevel(), 0);
                case "saturation" -> food.add(0, Float.parseFloat(value) - food.getSaturationLevel());
                case "health" -> player.setHealth(Float.parseFloat(value));
                case "jump", "sprint_jump" -> {
                    player.movement = kv[0].equals("jump") ? ServerPlayer.Movement.WALK : ServerPlayer.Movement.SPRINT;
                    player.jumpFromGround();
                }
                case "attack" -> player.attack(player);
                case "stab_attack" -> player.stabAttack(player);
                case "break" -> new Block().playerDestroy(level, player);
                case "hunger" -> {
                    for (int i = 0; i < Integer.parseInt(value); i++) new HungerMobEffect().applyEffectTick(level, player, 0);
                }
                case "cake" -> System.out.println(CakeBlock.eat(player) ? "ate cake" : "cannot eat cake");
                case "eat" -> food.add(Integer.parseInt(value.split(":")[0]), Float.parseFloat(value.split(":")[1]));
                case "load" -> {
                    JsonObject save = new JsonObject();
                    if (!value.isEmpty()) {
                        save.addProperty("foodLevel", Integer.parseInt(value.split(":")[0]));
                        save.addProperty("foodSaturationLevel", Float.parseFloat(value.split(":")[1]));
                    }
                    food.readAdditionalSaveData(save);
                }
                case "tick" -> {
                    for (int i = 0; i < Integer.parseInt(value); i++) food.tick(player);
                }
                default -> {
                    // a movement: swim=CM, walk_under_water=CM, ... fly=CM; climb goes up
                    player.movement = ServerPlayer.Movement.valueOf(kv[0].replace("walk_", "").toUpperCase());
                    double blocks = Double.parseDouble(value) / 100;
                    if (player.movement == ServerPlayer.Movement.CLIMB) player.checkMovementStatistics(0, blocks, 0);
                    else player.checkMovementStatistics(blocks, 0, 0);
                }
            }
            if (!kv[0].equals("difficulty")) {
                System.out.printf("%-20s food %d, saturation %.2f, exhaustion %.3f, health %.1f, can sprint: %s%n", arg,
                    food.getFoodLevel(), food.getSaturationLevel(), food.getExhaustionLevel(), player.getHealth(), food.hasEnoughFood() ? "yes" : "no");
            }
        }
    }

    /** anvil [creative] [levels=N] LEFT RIGHT [NAME] */
    private static void anvil(List<String> args) {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        player.experienceLevel = 30;
        List<String> inputs = new ArrayList<>();
        for (String arg : args) {
            if (arg.equals("creative")) player.setCreative(true);
            else if (arg.startsWith("levels=")) player.experienceLevel = Integer.parseInt(arg.substring(7));
            else inputs.add(arg);
        }
        ContainerLevelAccess access = new ContainerLevelAccess(level);
        AnvilMenu menu = new AnvilMenu(0, new Inventory(player), access);
        menu.setInput(0, stack(inputs.get(0)));
        menu.setInput(1, stack(inputs.get(1)));
        if (inputs.size() > 2 && !menu.setItemName(inputs.get(2))) System.out.println("name refused: " + inputs.get(2));
        System.out.println("cost: " + menu.getCost() + " levels (player has " + player.experienceLevel + ")");
        System.out.println("result: " + (menu.getResult().isEmpty() ? "none" : menu.getResult()));
        boolean canTake = !menu.getResult().isEmpty() && menu.mayPickup(player, true);
        System.out.println("can be taken: " + (canTake ? "yes" : "no"));
        if (canTake) {
            menu.takeResult(player);
            System.out.println("taken: player has " + player.experienceLevel + " levels; anvil damaged: " + (access.anvilDamage() > 0 ? "yes" : "no"));
        }
    }

    /** ITEM[*COUNT][@damage=D,repair_cost=C,name=N,ENCHANTMENT=LEVEL...], or - for none. */
    @SuppressWarnings("unchecked")
    private static ItemStack stack(String spec) {
        if (spec.equals("-")) return ItemStack.EMPTY;
        String[] parts = spec.split("@", 2);
        String[] item = parts[0].split("\\*");
        try {
            ItemStack stack = new ItemStack((Item) Items.class.getField(item[0].toUpperCase()).get(null), item.length > 1 ? Integer.parseInt(item[1]) : 1);
            ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            for (String data : parts.length > 1 ? parts[1].split(",") : new String[0]) {
                String[] kv = data.split("=", 2);
                switch (kv[0]) {
                    case "damage" -> stack.setDamageValue(Integer.parseInt(kv[1]));
                    case "repair_cost" -> stack.set(DataComponents.REPAIR_COST, Integer.parseInt(kv[1]));
                    case "name" -> stack.set(DataComponents.CUSTOM_NAME, kv[1]);
                    default -> enchantments.set((Holder<Enchantment>) Enchantments.class.getField(kv[0].toUpperCase()).get(null), Integer.parseInt(kv[1]));
                }
            }
            EnchantmentHelper.setEnchantments(stack, enchantments.toImmutable());
            return stack;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown item or enchantment in " + spec);
        }
    }

    /** xp LEVEL [PROGRESS] [keep_inventory] [spectator] [gain=POINTS] */
    private static void xp(List<String> args) {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        player.experienceLevel = Integer.parseInt(args.getFirst());
        for (String arg : args.subList(1, args.size())) {
            if (arg.equals("keep_inventory")) level.getGameRules().set(GameRules.KEEP_INVENTORY, true);
            else if (arg.equals("spectator")) player.setSpectator(true);
            else if (!arg.startsWith("gain=")) player.experienceProgress = Float.parseFloat(arg);
        }
        System.out.printf("level %d, progress %.3f%n", player.experienceLevel, player.experienceProgress);
        System.out.println("points needed for the next level: " + player.getXpNeededForNextLevel());
        System.out.println("points dropped on death: " + player.getBaseExperienceReward(level));
        for (String arg : args) {
            if (arg.startsWith("gain=")) {
                player.giveExperiencePoints(Integer.parseInt(arg.substring(5)));
                System.out.printf("after gaining %s points: level %d, progress %.3f%n", arg.substring(5), player.experienceLevel, player.experienceProgress);
            }
        }
    }
}
