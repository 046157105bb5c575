package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.IntRangePredicate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * Stand-in for Minecraft's IntValueCheck: a loot condition that holds when a provider's value
 * lies in a range.
 */
public record IntValueCheck(Holder<ContextIntProvider> value, IntRangePredicate range) implements Predicate<LootContext> {
    public static final Codec<IntValueCheck> CODEC = RecordCodecBuilder.create(i -> i.group(
        ContextIntProviders.CODEC.fieldOf("value").forGetter(IntValueCheck::value),
        IntRangePredicate.CODEC.fieldOf("range").forGetter(IntValueCheck::range)
    ).apply(i, IntValueCheck::new));

    public static Builder hasValue(Holder<ContextIntProvider> value, IntRangePredicate range) {
        return () -> new IntValueCheck(value, range);
    }

    @Override
    public boolean test(LootContext context) {
        return range.test(value.value().getIntUnsafe(context));
    }

    public interface Builder {
        IntValueCheck build();
    }
}
