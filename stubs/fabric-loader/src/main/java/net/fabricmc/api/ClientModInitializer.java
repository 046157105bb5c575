package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's client entry point type: the agent calls it after every main one.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
