package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Stand-in for Minecraft's IntRangePredicate: whether an int lies in [min, max]; a missing bound
 * is open.
 */
public record IntRangePredicate(int min, int max) {
    public static final Codec<IntRangePredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.INT.optionalFieldOf("min", Integer.MIN_VALUE).forGetter(IntRangePredicate::min),
        Codec.INT.optionalFieldOf("max", Integer.MAX_VALUE).forGetter(IntRangePredicate::max)
    ).apply(i, IntRangePredicate::new));

    public static IntRangePredicate range(int min, int max) {
        return new IntRangePredicate(min, max);
    }

    public boolean test(int value) {
        return value >= min && value <= max;
    }
}
