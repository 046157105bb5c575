package net.minecraft.core;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for Minecraft's HolderSet: a list of holders given directly.
 */
public record HolderSet<T>(List<Holder<T>> contents) {
    @SafeVarargs
    public static <E, T> HolderSet<T> direct(Function<E, Holder<T>> holder, E... values) {
        return new HolderSet<>(Arrays.stream(values).map(holder).toList());
    }
}
