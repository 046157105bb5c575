package net.minecraft.world.level.storage.loot;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for Minecraft's LootContext: what a loot formula reads while it is evaluated.
 */
public final class LootContext {
    private final LootParams params;

    private LootContext(LootParams params) {
        this.params = params;
    }

    /** The value under this key, or null where the context has none. */
    @SuppressWarnings("unchecked")
    public <T> @Nullable T getOptional(ContextKey<T> key) {
        return (T) params.values().get(key);
    }

    public static class Builder {
        private final LootParams params;

        public Builder(LootParams params) {
            this.params = params;
        }

        public LootContext create(Optional<Identifier> randomSequence) {
            // Ignores randomSequence, which Minecraft uses to choose the context's random source.
            return new LootContext(params);
        }
    }
}
