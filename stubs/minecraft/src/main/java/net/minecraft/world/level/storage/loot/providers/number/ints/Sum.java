package net.minecraft.world.level.storage.loot.providers.number.ints;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Stand-in for Minecraft's Sum int provider: the sum of its values.
 */
public record Sum(HolderSet<ContextIntProvider> values) implements ContextIntProvider {
    public static final MapCodec<Sum> CODEC = ContextIntProviders.LIST.fieldOf("values").xmap(Sum::new, Sum::values);

    @Override
    public int getIntUnsafe(LootContext context) throws ArithmeticException {
        return values.contents().stream().map(Holder::value).mapToInt(v -> v.getIntUnsafe(context)).reduce(Math::addExact).orElseThrow();
    }

    @Override
    public MapCodec<Sum> codec() {
        return CODEC;
    }
}
