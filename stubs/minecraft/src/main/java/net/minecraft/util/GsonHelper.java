package net.minecraft.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.Map;

/**
 * Stand-in for Minecraft's GsonHelper: reads a JSON object, writes JSON with its keys sorted.
 */
public final class GsonHelper {
    private GsonHelper() {
    }

    public static JsonObject parse(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    public static String toStableString(JsonElement json) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(sorted(json));
    }

    private static JsonElement sorted(JsonElement json) {
        // Objects inside arrays stay unsorted here; Minecraft sorts keys at every depth, arrays
        // included.
        if (!json.isJsonObject()) return json;
        JsonObject out = new JsonObject();
        json.getAsJsonObject().entrySet().stream().sorted(Map.Entry.comparingByKey())
            .forEach(e -> out.add(e.getKey(), sorted(e.getValue())));
        return out;
    }
}
