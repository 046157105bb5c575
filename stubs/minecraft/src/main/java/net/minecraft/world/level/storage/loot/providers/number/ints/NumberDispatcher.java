package net.minecraft.world.level.storage.loot.providers.number.ints;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.DispatcherProvider;

/**
 * Stand-in for Minecraft's dispatching int provider: the value of the first case whose condition
 * holds, else the fallback.
 */
public record NumberDispatcher(List<DispatcherProvider.Case> cases, Holder<ContextIntProvider> fallback) implements ContextIntProvider {
    public static final MapCodec<NumberDispatcher> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        DispatcherProvider.Case.CODEC.listOf(0, Integer.MAX_VALUE).fieldOf("cases").forGetter(NumberDispatcher::cases),
        ContextIntProviders.CODEC.fieldOf("fallback").forGetter(NumberDispatcher::fallback)
    ).apply(i, NumberDispatcher::new));

    @Override
    public int getIntUnsafe(LootContext context) throws ArithmeticException {
        for (DispatcherProvider.Case c : cases) {
            if (c.when().value().test(context)) return c.value().value().getIntUnsafe(context);
        }
        return fallback.value().getIntUnsafe(context);
    }

    @Override
    public MapCodec<NumberDispatcher> codec() {
        return CODEC;
    }
}
