package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.predicates.IntValueCheck;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * Stand-in for Minecraft's DispatcherProvider: the cases of a dispatching number provider.
 */
public final class DispatcherProvider {
    private DispatcherProvider() {
    }

    /** Gives its value when its condition holds. */
    public record Case(Holder<IntValueCheck> when, Holder<ContextIntProvider> value) {
        public static final Codec<Case> CODEC = RecordCodecBuilder.create(i -> i.group(
            IntValueCheck.CODEC.xmap(Holder::direct, Holder<IntValueCheck>::value).fieldOf("when").forGetter(Case::when),
            ContextIntProviders.CODEC.fieldOf("value").forGetter(Case::value)
        ).apply(i, Case::new));
    }
}
