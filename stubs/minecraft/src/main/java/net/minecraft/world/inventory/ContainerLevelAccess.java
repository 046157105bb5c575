package net.minecraft.world.inventory;

import java.util.function.BiConsumer;

import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's ContainerLevelAccess: the level and block a menu was opened at; here
 * the block is an anvil that keeps count of the damage it took.
 */
public final class ContainerLevelAccess {
    private final Level level;
    private int anvilDamage;

    public ContainerLevelAccess(Level level) {
        this.level = level;
    }

    /**
     * Minecraft hands the action the block position, not this access.
     */
    public void execute(BiConsumer<Level, ContainerLevelAccess> action) {
        action.accept(level, this);
    }

    public void damageAnvil() {
        anvilDamage++;
    }

    public int anvilDamage() {
        return anvilDamage;
    }
}
