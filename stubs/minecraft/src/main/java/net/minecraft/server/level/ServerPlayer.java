package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for Minecraft's ServerPlayer: a player on the server, who moves (counted in
 * statistics, at a cost in exhaustion) and jumps.
 */
public class ServerPlayer extends Player {
    /** How the player moves. */
    public enum Movement { SWIM, UNDER_WATER, ON_WATER, CLIMB, SPRINT, CROUCH, WALK, AVIATE, FLY }

    /**
     * The move mode is set by hand in this stub, whereas Minecraft works it out each time from the
     * player's state: swimming, in water, climbing, on the ground or gliding.
     */
    public Movement movement = Movement.WALK;
    /**
     * Counts are only kept here; nothing reads, sends or saves them as Minecraft's stat counter
     * does.
     */
    private final Map<Identifier, Integer> stats = new HashMap<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public void awardStat(Identifier stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    /**
     * Only the exhaustion is applied here; Minecraft's jump also moves the player and counts a
     * jump stat.
     */
    public void jumpFromGround() {
        if (movement == Movement.SPRINT) causeFoodExhaustion(0.2F);
        else causeFoodExhaustion(0.05F);
    }

    /** Counts a move of dx, dy, dz blocks in centimetres by how the player moves. */
    public void checkMovementStatistics(double dx, double dy, double dz) {
        if (movement == Movement.SWIM) {
            int distance = Math.round((float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 100.0F);
            if (distance > 0) {
                awardStat(Identifier.parse("swim_one_cm"), distance);
                causeFoodExhaustion(0.01F * (float) distance * 0.01F);
            }
        } else if (movement == Movement.UNDER_WATER) {
            int distance = Math.round((float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 100.0F);
            if (distance > 0) {
                awardStat(Identifier.parse("walk_under_water_one_cm"), distance);
                causeFoodExhaustion(0.01F * (float) distance * 0.01F);
            }
        } else if (movement == Movement.ON_WATER) {
            int distance = Math.round((float) Math.sqrt(dx * dx + dz * dz) * 100.0F);
            if (distance > 0) {
                awardStat(Identifier.parse("walk_on_water_one_cm"), distance);
                causeFoodExhaustion(0.01F * (float) distance * 0.01F);
            }
        } else if (movement == Movement.CLIMB) {
            if (dy > 0.0) awardStat(Identifier.parse("climb_one_cm"), (int) Math.round(dy * 100.0));
        } else if (movement == Movement.SPRINT || movement == Movement.CROUCH || movement == Movement.WALK) {
            int distance = Math.round((float) Math.sqrt(dx * dx + dz * dz) * 100.0F);
            if (distance > 0) {
                if (movement == Movement.SPRINT) {
                    awardStat(Identifier.parse("sprint_one_cm"), distance);
                    causeFoodExhaustion(0.1F * (float) distance * 0.01F);
                } else if (movement == Movement.CROUCH) {
                    awardStat(Identifier.parse("crouch_one_cm"), distance);
                    causeFoodExhaustion(0.0F * (float) distance * 0.01F);
                } else {
                    awardStat(Identifier.parse("walk_one_cm"), distance);
                    causeFoodExhaustion(0.0F * (float) distance * 0.01F);
                }
            }
        } else if (movement == Movement.AVIATE) {
            int distance = Math.round((float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 100.0F);
            awardStat(Identifier.parse("aviate_one_cm"), distance);
        } else {
            int horizontalDistance = Math.round((float) Math.sqrt(dx * dx + dz * dz) * 100.0F);
            if (horizontalDistance > 25) awardStat(Identifier.parse("fly_one_cm"), horizontalDistance);
        }
    }
}
