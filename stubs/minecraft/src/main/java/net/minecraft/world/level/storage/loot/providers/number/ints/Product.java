package net.minecraft.world.level.storage.loot.providers.number.ints;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Stand-in for Minecraft's Product int provider: the product of its values.
 */
public record Product(HolderSet<ContextIntProvider> values) implements ContextIntProvider {
    public static final MapCodec<Product> CODEC = ContextIntProviders.LIST.fieldOf("values").xmap(Product::new, Product::values);

    @Override
    public int getIntUnsafe(LootContext context) throws ArithmeticException {
        return values.contents().stream().map(Holder::value).mapToInt(v -> v.getIntUnsafe(context)).reduce(Math::multiplyExact).orElseThrow();
    }

    @Override
    public MapCodec<Product> codec() {
        return CODEC;
    }
}
