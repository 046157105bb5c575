package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.level.storage.loot.providers.number.ints.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.Minimum;
import net.minecraft.world.level.storage.loot.providers.number.ints.NumberDispatcher;
import net.minecraft.world.level.storage.loot.providers.number.ints.Product;
import net.minecraft.world.level.storage.loot.providers.number.ints.Sum;

/**
 * Stand-in for Minecraft's BuiltInRegistries: the game's registries, with the built-in int
 * provider types registered by name.
 */
public final class BuiltInRegistries {
    public static final Registry<MapCodec<? extends ContextIntProvider>> CONTEXT_INT_PROVIDER_TYPE = new Registry<>();
    public static final Registry<ContextKeySet> CONTEXT_KEY_SET = new Registry<>();

    static {
        Registry.register(CONTEXT_INT_PROVIDER_TYPE, Identifier.parse("constant"), ConstantValue.CODEC);
        Registry.register(CONTEXT_INT_PROVIDER_TYPE, Identifier.parse("sum"), Sum.CODEC);
        Registry.register(CONTEXT_INT_PROVIDER_TYPE, Identifier.parse("product"), Product.CODEC);
        Registry.register(CONTEXT_INT_PROVIDER_TYPE, Identifier.parse("minimum"), Minimum.CODEC);
        Registry.register(CONTEXT_INT_PROVIDER_TYPE, Identifier.parse("dispatcher"), NumberDispatcher.CODEC);
    }

    private BuiltInRegistries() {
    }
}
