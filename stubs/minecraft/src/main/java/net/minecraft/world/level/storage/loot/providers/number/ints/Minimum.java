package net.minecraft.world.level.storage.loot.providers.number.ints;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Stand-in for Minecraft's Minimum int provider: the least of its values.
 */
public record Minimum(HolderSet<ContextIntProvider> values) implements ContextIntProvider {
    public static final MapCodec<Minimum> CODEC = ContextIntProviders.LIST.fieldOf("values").xmap(Minimum::new, Minimum::values);

    @Override
    public int getIntUnsafe(LootContext context) throws ArithmeticException {
        return values.contents().stream().map(Holder::value).mapToInt(v -> v.getIntUnsafe(context)).reduce(Math::min).orElseThrow();
    }

    @Override
    public MapCodec<Minimum> codec() {
        return CODEC;
    }
}
