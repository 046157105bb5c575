/*
 * Builds JSON codecs from an encoder and decoder pair, and composes them: each combinator wraps
 * this codec in a new one, and the field methods turn it into MapCodecs that read one key.
 */
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for DataFixerUpper's Codec: turns a value into JSON and back, with checks.
 */
public interface Codec<A> {
    Codec<Integer> INT = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new);
    Codec<Long> LONG = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsLong, JsonPrimitive::new);
    Codec<Float> FLOAT = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsFloat, JsonPrimitive::new);
    Codec<Double> DOUBLE = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsDouble, JsonPrimitive::new);
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new);
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);

    DataResult<A> decode(JsonElement json);

    DataResult<JsonElement> encode(A value);

    static <A> Codec<A> of(Function<A, DataResult<JsonElement>> encoder, Function<JsonElement, DataResult<A>> decoder) {
        return new Codec<>() {
            @Override
            public DataResult<A> decode(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public DataResult<JsonElement> encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    private static <A> Codec<A> primitive(String kind, Predicate<JsonPrimitive> accepts, Function<JsonPrimitive, A> read, Function<A, JsonElement> write) {
        return of(value -> DataResult.success(write.apply(value)), json -> json instanceof JsonPrimitive p && accepts.test(p)
            ? DataResult.success(read.apply(p))
            : DataResult.error(() -> "Not a " + kind + ": " + json));
    }

    /**
     * The ops argument is ignored and the result is only cast, while DFU's encodeStart writes in
     * the format the ops describe, so only JsonOps gives the right type here.
     */
    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return (DataResult<T>) encode(value);
    }

    /**
     * ops is ignored here too and input is cast to JsonElement, so input in any other format
     * throws ClassCastException instead of being read through the ops.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode((JsonElement) input);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> decode(json).map(to));
    }

    /** The check runs both ways: a value that breaks it is neither read nor written. */
    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return of(value -> check.apply(value).flatMap(this::encode), json -> decode(json).flatMap(check));
    }

    default Codec<List<A>> listOf(int min, int max) {
        return Codec.<List<A>>of(list -> {
            JsonArray array = new JsonArray();
            for (A value : list) {
                DataResult<JsonElement> element = encode(value);
                if (element instanceof DataResult.Error<JsonElement> error) return error;
                array.add(element.result().orElseThrow());
            }
            return DataResult.success(array);
        }, json -> {
            if (!(json instanceof JsonArray array)) return DataResult.error(() -> "Not a list: " + json);
            if (array.size() < min || array.size() > max) {
                return DataResult.error(() -> "List must have between " + min + " and " + max + " elements: " + json);
            }
            List<A> list = new ArrayList<>();
            for (JsonElement element : array) {
                DataResult<A> value = decode(element);
                if (value instanceof DataResult.Error<A> error) return DataResult.error(error.messageSupplier());
                list.add(value.result().orElseThrow());
            }
            return DataResult.success(List.copyOf(list));
        });
    }

    /** A required field: missing is an error. */
    default MapCodec<A> fieldOf(String name) {
        return field(name, () -> DataResult.error(() -> "No key " + name));
    }

    /** An optional field: missing gives the default, present with a bad value is an error. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return field(name, () -> DataResult.success(defaultValue));
    }

    private MapCodec<A> field(String name, java.util.function.Supplier<DataResult<A>> missing) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject map) {
                JsonElement json = map.get(name);
                if (json == null || json.isJsonNull()) return missing.get();
                DataResult<A> value = Codec.this.decode(json);
                return value instanceof DataResult.Error<A> error ? DataResult.error(() -> name + ": " + error.message()) : value;
            }

            @Override
            public DataResult<JsonObject> encode(A value, JsonObject map) {
                return Codec.this.encode(value).map(json -> {
                    map.add(name, json);
                    return map;
                });
            }
        };
    }
}
