/*
 * Loads the mod's XP formulas at startup. It first forces the custom context key sets and int
 * providers to register, then reads a JSON file under the Fabric config directory into the shared
 * static config. A missing file is created from the encoded default and leaves Config.DEFAULT in
 * place, and a decode error is logged and also keeps the default.
 */
package dev.brabenex.qubit.playerxp;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import dev.brabenex.qubit.playerxp.config.Config;
import dev.brabenex.qubit.playerxp.config.ContextKeySets;
import dev.brabenex.qubit.playerxp.config.IntProviders;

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
import net.minecraft.resources.Identifier;
import net.minecraft.util.GsonHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QubitPlayerXP implements ModInitializer {
	public static final String MOD_ID = "qubit-player-xp";
	public final static String CONFIG_FILE = "qubit/player_xp.json";
	public final static Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Replaced only by a successful decode in onInitialize; stays Config.DEFAULT when the file is
	 * missing or fails to decode.
	 */
	public static Config config = Config.DEFAULT;

	/**
	 * Example: id("level") gives qubit:player_xp/level.
	 */
	public static Identifier id(String name) {
		return Identifier.fromNamespaceAndPath("qubit", "player_xp/" + name);
	}

	@Override
	public void onInitialize() {
		LOGGER.info("{} initialized.", MOD_ID);
		// Both init methods are empty; calling them triggers the classes' static initializers,
		// which perform the registry registrations.
		ContextKeySets.init();
		IntProviders.init();

		JsonObject configJSON = getConfig(CONFIG_FILE, () ->
			Config.CODEC.encodeStart(JsonOps.INSTANCE, Config.DEFAULT)
				.result().orElseThrow()
				.getAsJsonObject()
		);

		if (configJSON != null) {
			Config.CODEC.parse(JsonOps.INSTANCE, configJSON)
				.ifSuccess(c -> config = c)
				.ifError(e -> {
					LOGGER.error("Failed to deserialize {} config:", MOD_ID);
					LOGGER.error(e.message());
				});
		}
	}

	// Returns null when the file was missing; the default config is written there instead.
	private JsonObject getConfig(String path, Supplier<JsonObject> defaultConfigProvider) {
		File file = FabricLoader.getInstance()
			.getConfigDir()
			.resolve(path)
			.toFile();

		try (FileReader reader = new FileReader(file)) {
			return GsonHelper.parse(reader);
		} catch (FileNotFoundException _) {
			JsonObject defaultConfig = defaultConfigProvider.get();
			LOGGER.info("Attempting to create config at {}", path);
			try {
				//noinspection ResultOfMethodCallIgnored
				file.getParentFile().mkdirs();
				// Throws if the file has appeared since the read failed, and the catch below logs
				// that instead of overwriting the file.
				Files.createFile(file.toPath());
				PrintWriter writer = new PrintWriter(file, StandardCharsets.UTF_8);
				writer.write(GsonHelper.toStableString(defaultConfig));
				writer.close();
			} catch (IOException e) {
				LOGGER.error("Failed to create config at {}: {}", path, e);
			}
			return null;
		} catch (IOException e) {
			// Read errors other than a missing file abort initialization.
			throw new UncheckedIOException(e);
		}
	}
}
