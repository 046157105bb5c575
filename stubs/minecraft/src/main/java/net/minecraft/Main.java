package net.minecraft;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
            return;
        }
        List<String> rest = Arrays.asList(args).subList(1, args.length);
        switch (args[0]) {
            case "xp" -> xp(rest);
            default -> System.out.println("unknown action: " + args[0]);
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
