package dev.brabenex.qubit.food;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import dev.brabenex.qubit.food.config.Config;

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

public class QubitFood implements ModInitializer {
	/**
	 * ID of the mod
	 */
	public static final String MOD_ID = "qubit-food";
	/**
	 * Path to mod JSON config
	 */
	public static final String CONFIG_FILE = "qubit/food.json";
	/**
	 * Mod logger
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Mod config
	 */
	public static Config config = Config.DEFAULT;

	@Override
	public void onInitialize() {
		LOGGER.info("{} initialized.", MOD_ID);
		// The default supplier is only called when the file is missing, and orElseThrow fails
		// initialization if DEFAULT cannot be encoded.
		JsonObject configJSON = getConfig(CONFIG_FILE, () -> Config.CODEC.encodeStart(JsonOps.INSTANCE, Config.DEFAULT).result().orElseThrow().getAsJsonObject());
		// Null means the file was just created or is missing, so config stays Config.DEFAULT for
		// this run.
		if (configJSON != null) {
			// On a parse error config is left unchanged; fields missing from the file fall back to
			// codec defaults, not an error.
			Config.CODEC.parse(JsonOps.INSTANCE, configJSON).ifSuccess(c -> config = c).ifError(e -> {
				LOGGER.error("Failed to deserialize {} config:", MOD_ID);
				LOGGER.error(e.message());
			});
		}
	}

	/**
	 * Fetches a JSON object from a path relative to the config directory
	 * @param path  path to config
	 * @param defaultConfigProvider  provides a default config to write if it does not exist
	 * @return      deserialized JSON object of the config, or null if it did not exist
	 */
	private JsonObject getConfig(String path, final Supplier<JsonObject> defaultConfigProvider) {
		// The path is relative to the loader config directory, so "qubit/food.json" lands in a
		// "qubit" subfolder.
		File file = FabricLoader.getInstance().getConfigDir().resolve(path).toFile();
		try (FileReader reader = new FileReader(file)) {
			// Only a missing file leads to the default being written; any other read or JSON error
			// escapes this method.
			return GsonHelper.parse(reader);
		} catch (FileNotFoundException e) {
			JsonObject defaultConfig = defaultConfigProvider.get();
			LOGGER.info("Attempting to create config at {}", path);
			try {
				// The mkdirs result is ignored; if it fails, createFile throws and the error is
				// logged below.
				file.getParentFile().mkdirs();
				Files.createFile(file.toPath());
				PrintWriter writer = new PrintWriter(file, StandardCharsets.UTF_8);
				writer.write(GsonHelper.toStableString(defaultConfig));
				writer.close();
			} catch (IOException e1) {
				LOGGER.error("Failed to create config at {}: {}", path, e1);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Reached only after writing the default, so a fresh default is never parsed back on first
		// launch.
		return null;
	}
}
