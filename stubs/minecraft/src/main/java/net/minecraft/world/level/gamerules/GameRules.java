package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's GameRules: each rule's value in a world, its default until set.
 */
public final class GameRules {
    public static final Rule<Boolean> KEEP_INVENTORY = new Rule<>(false);
    public static final Rule<Boolean> NATURAL_HEALTH_REGENERATION = new Rule<>(true);

    private final Map<Rule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Rule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue);
    }

    public <T> void set(Rule<T> rule, T value) {
        values.put(rule, value);
    }

    public static final class Rule<T> {
        private final T defaultValue;

        private Rule(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
