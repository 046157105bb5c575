/*
 * Each operation is given the object to read or write, so several field codecs can share one
 * object, and codec() fails on any JSON that is not an object.
 */
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stand-in for DataFixerUpper's MapCodec: reads and writes some keys of a JSON object.
 */
public interface MapCodec<A> {
    DataResult<A> decode(JsonObject map);

    DataResult<JsonObject> encode(A value, JsonObject map);

    /** Writes no key and reads back a new value. */
    static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject map) {
                return DataResult.success(value.get());
            }

            @Override
            public DataResult<JsonObject> encode(A ignored, JsonObject map) {
                return DataResult.success(map);
            }
        };
    }

    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public DataResult<S> decode(JsonObject map) {
                return self.decode(map).map(to);
            }

            @Override
            public DataResult<JsonObject> encode(S value, JsonObject map) {
                return self.encode(from.apply(value), map);
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default Codec<A> codec() {
        return Codec.of(value -> encode(value, new JsonObject()).map(JsonElement.class::cast),
            json -> json instanceof JsonObject map ? decode(map) : DataResult.error(() -> "Not an object: " + json));
    }
}
