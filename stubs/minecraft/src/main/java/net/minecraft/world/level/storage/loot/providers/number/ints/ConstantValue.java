package net.minecraft.world.level.storage.loot.providers.number.ints;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Stand-in for Minecraft's constant int provider.
 */
public record ConstantValue(int value) implements ContextIntProvider {
    public static final MapCodec<ConstantValue> CODEC = Codec.INT.fieldOf("value").xmap(ConstantValue::new, ConstantValue::value);

    @Override
    public int getIntUnsafe(LootContext context) {
        return value;
    }

    @Override
    public MapCodec<ConstantValue> codec() {
        return CODEC;
    }
}
