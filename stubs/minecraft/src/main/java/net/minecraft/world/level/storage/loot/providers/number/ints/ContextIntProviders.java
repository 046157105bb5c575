package net.minecraft.world.level.storage.loot.providers.number.ints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's ContextIntProviders: an int provider is written as an object whose
 * "type" names its registered type, beside that type's own fields.
 */
public final class ContextIntProviders {
    @SuppressWarnings("unchecked")
    public static final Codec<Holder<ContextIntProvider>> CODEC = Codec.of(holder -> {
        MapCodec<ContextIntProvider> codec = (MapCodec<ContextIntProvider>) holder.value().codec();
        Identifier type = BuiltInRegistries.CONTEXT_INT_PROVIDER_TYPE.getKey(codec);
        if (type == null) return DataResult.error(() -> "Unregistered int provider type: " + holder.value());
        JsonObject map = new JsonObject();
        map.addProperty("type", type.toString());
        return codec.encode(holder.value(), map).map(JsonElement.class::cast);
    }, json -> {
        if (!(json instanceof JsonObject map) || !map.has("type")) return DataResult.error(() -> "Not an int provider: " + json);
        MapCodec<? extends ContextIntProvider> codec = BuiltInRegistries.CONTEXT_INT_PROVIDER_TYPE.getValue(Identifier.parse(map.get("type").getAsString()));
        if (codec == null) return DataResult.error(() -> "Unknown int provider type: " + map.get("type"));
        return codec.decode(map).map(Holder::direct);
    });

    /** One or more providers. */
    static final Codec<HolderSet<ContextIntProvider>> LIST = CODEC.listOf(1, Integer.MAX_VALUE).xmap(HolderSet::new, HolderSet::contents);

    private ContextIntProviders() {
    }
}
