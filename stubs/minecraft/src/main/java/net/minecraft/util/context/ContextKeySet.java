package net.minecraft.util.context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Minecraft's ContextKeySet: the keys a context must carry.
 */
public record ContextKeySet(Set<ContextKey<?>> required) {
    /**
     * Required keys only; Minecraft's builder also takes optional ones.
     */
    public static class Builder {
        private final Set<ContextKey<?>> required = new HashSet<>();

        public Builder required(ContextKey<?> key) {
            required.add(key);
            return this;
        }

        public ContextKeySet build() {
            return new ContextKeySet(Set.copyOf(required));
        }
    }
}
