package com.mojang.serialization;

import com.google.gson.JsonElement;

/**
 * Stand-in for DataFixerUpper's JsonOps: the JSON format the codecs work in.
 */
public final class JsonOps implements DynamicOps<JsonElement> {
    /**
     * Has no operations, unlike DataFixerUpper's JsonOps.
     */
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
