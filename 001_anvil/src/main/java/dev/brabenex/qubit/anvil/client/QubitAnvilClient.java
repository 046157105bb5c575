/*
 * Fabric client entrypoint whose only work at client start is logging one initialization line.
 */
package dev.brabenex.qubit.anvil.client;

import dev.brabenex.qubit.anvil.QubitAnvil;

import net.fabricmc.api.ClientModInitializer;

public class QubitAnvilClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		QubitAnvil.LOGGER.info("Initialized client.");
	}
}
