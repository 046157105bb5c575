package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;

/**
 * Stand-in for Minecraft's LootParams: the values a loot context is made of, checked against the
 * keys its set requires.
 */
public record LootParams(ServerLevel level, float luck, Map<ContextKey<?>, Object> values) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> values = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        public <T> Builder withParameter(ContextKey<T> key, T value) {
            values.put(key, value);
            return this;
        }

        /**
         * Only missing required keys are rejected here; Minecraft also throws when a parameter is
         * not among the set's allowed keys.
         */
        public LootParams create(ContextKeySet keys) {
            Set<ContextKey<?>> missing = keys.required().stream().filter(k -> !values.containsKey(k)).collect(Collectors.toSet());
            if (!missing.isEmpty()) throw new IllegalArgumentException("Missing required parameters: " + missing);
            return new LootParams(level, luck, Map.copyOf(values));
        }
    }
}
