package dev.brabenex.qubit.playerxp;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import dev.brabenex.qubit.playerxp.config.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.util.GsonHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads its config once at mod initialization; the static config field starts as the default so
 * callers never see null, even if loading fails.
 */
public class QubitPlayerXP implements ModInitializer {
    /**
     * Mod's ID
     */
    public static final String MOD_ID = "qubit-player-xp";
    /**
     * Mod's config file
     */
    public static final String CONFIG_FILE = "qubit/player_xp.json";
    /**
     * Mod's logger
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Mod's configuration
     */
    public static Config config = Config.DEFAULT;

    /**
     * A config file that exists but fails to parse or decode leaves the default config in use; it
     * is not overwritten, so the user's edits stay on disk.
     */
    @Override
    public void onInitialize() {
        // Sanity check to ensure the mod is loading
        LOGGER.info("{} initialized.", MOD_ID);

        // Load the config JSON if it exists; otherwise the default config is written and null is returned
        // If it was loaded, attempt to deserialize it
        var configJSON = getConfig(CONFIG_FILE, () -> Config.CODEC
            .encodeStart(JsonOps.INSTANCE, Config.DEFAULT) // Attempt to encode
            .result() // Get result if successful
            .orElseThrow() // If it fails, something has gone very wrong, so throw an exception
            .getAsJsonObject() // Get as JSON object instead
        );
        // If the JSON couldn't be loaded, the default config stays in use
        if (configJSON != null) {
            // Missing fields fall back to per-field defaults in the codecs, so a partial file
            // still decodes.
            Config.CODEC
                .parse(JsonOps.INSTANCE, configJSON) // Attempt deserialization
                .ifSuccess(cfg -> config = cfg) // On success, set config
                .ifError(err -> { // On error, log it
                    // The codec error text is logged on its own line after the header.
                    LOGGER.error("Failed to deserialize {} config:", MOD_ID);
                    LOGGER.error(err.message());
                });
        }
    }

    /**
     * Gets the config json object from `path`, but if `path` does not exist,
     * then creates the file and fills it with output from `defaultConfigProvider`
     * @param path Path of the config file, relative to the config directory
     * @param defaultConfigProvider Supplies the default config object if `path` does not exist
     * @return The json object loaded from `path` or `null` if none is present
     */
    private JsonObject getConfig(String path, Supplier<JsonObject> defaultConfigProvider) {
        // The path is resolved against the loader's config directory, so a relative path like the
        // one in CONFIG_FILE lands under it.
        File file = FabricLoader.getInstance().getConfigDir().resolve(path).toFile();

        // Only a missing or unopenable file takes the create-default branch; a malformed JSON file
        // throws past this method out of initialization.
        try (FileReader reader = new FileReader(file)) {
            // Attempt to load file first
            return GsonHelper.parse(reader);
        } catch (FileNotFoundException e) {
            // Get the default config json object
            JsonObject defaultConfig = defaultConfigProvider.get();

            // Now, attempt to create the file
            LOGGER.info("Attempting to create config at {}", path);
            // The default JSON is built before the write attempt, so it is available even if
            // writing fails, though null is still returned.
            try {
                // First, make parent directories if possible
                file.getParentFile().mkdirs();

                // Attempt to create the file
                Files.createFile(file.toPath());

                // Write default config to file
                PrintWriter writer = new PrintWriter(file, StandardCharsets.UTF_8);
                // Stable string output keeps key order consistent, so repeated default writes
                // produce identical files.
                writer.write(GsonHelper.toStableString(defaultConfig));
                writer.close();
            } catch (IOException createError) {
                // If the file cannot be created, log that too
                LOGGER.error("Failed to create config at {}: {}", path, createError);
            }
            // Return null instead
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
