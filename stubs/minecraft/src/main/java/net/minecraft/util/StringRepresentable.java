package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Function;

/**
 * Stand-in for Minecraft's StringRepresentable: a value written as its serialized name.
 */
public interface StringRepresentable {
    String getSerializedName();

    /** Writes an enum constant by its serialized name and reads it back through the resolver. */
    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Function<String, E> resolver;

        public EnumCodec(E[] values, Function<String, E> resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataResult<E> decode(JsonElement json) {
            return STRING.decode(json).flatMap(name -> {
                try {
                    // A resolver that returns null gives success here; Minecraft reports an
                    // unknown name.
                    return DataResult.success(resolver.apply(name));
                } catch (IllegalArgumentException e) {
                    return DataResult.error(() -> "Unknown element name: " + name);
                }
            });
        }

        @Override
        public DataResult<JsonElement> encode(E value) {
            return DataResult.success(new JsonPrimitive(value.getSerializedName()));
        }
    }
}
