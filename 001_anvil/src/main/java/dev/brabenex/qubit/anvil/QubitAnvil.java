package dev.brabenex.qubit.anvil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.JsonOps;

import dev.brabenex.qubit.anvil.config.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.util.GsonHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QubitAnvil implements ModInitializer {
	public static final String MOD_ID = "qubit-anvil";
	public static final String CONFIG_FILE = "qubit/anvil.json";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Replaced once in onInitialize when the config file parses; Config.DEFAULT until then or on
	 * failure.
	 */
	public static Config config = Config.DEFAULT;

	@Override
	public void onInitialize() {
		LOGGER.info("{} initialized.", QubitAnvil.MOD_ID);

		// The default is encoded only when the file is missing, so the supplier is not run on a
		// normal start.
		final var configJSON = getConfig(CONFIG_FILE, () -> Config.CODEC.encodeStart(JsonOps.INSTANCE, Config.DEFAULT).result().orElseThrow().getAsJsonObject());

		// Null means the file was missing (a default was written) or unreadable; config then stays
		// Config.DEFAULT for this run.
		if (configJSON != null) {
			// On a parse error the previous value, Config.DEFAULT, is kept and only the error is
			// logged.
			Config.CODEC.parse(JsonOps.INSTANCE, configJSON)
					.ifSuccess(c -> config = c)
					.ifError(e -> {
						LOGGER.error("Failed to deserialize {} config:", QubitAnvil.MOD_ID);
						LOGGER.error(e.message());
					});
		}
	}

	/**
	 * Returns the parsed file only when it exists and reads as JSON; otherwise writes the supplied
	 * default to disk when it is missing, or logs the read error, and returns null.
	 */
	private JsonObject getConfig(String path, Supplier<JsonObject> defaultConfigProvider) {
		final File file = FabricLoader.getInstance().getConfigDir().resolve(path).toFile();
		try (FileReader reader = new FileReader(file)) {
			return GsonHelper.parse(reader);
		} catch (FileNotFoundException e) {
			final var defaultConfig = defaultConfigProvider.get();

			LOGGER.info("Attempting to create config at {}", path);
			try {
				// Creates the "qubit" folder under the config directory before the file itself.
				file.getParentFile().mkdirs();
				Files.createFile(file.toPath());
				final var writer = new PrintWriter(file, StandardCharsets.UTF_8);
				writer.write(GsonHelper.toStableString(defaultConfig));
				writer.close();
			} catch (IOException ioException) {
				LOGGER.error("Failed to create config at {}: {}", path, ioException);
			}
		} catch (IOException | JsonParseException | IllegalStateException e) {
			LOGGER.error("Failed to read config at {}: {}", path, e.getMessage());
		}
		// Reached only after the missing-file branch or a read error, so a freshly written default
		// is not read back this run.
		return null;
	}
}
