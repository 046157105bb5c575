package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's main entry point type: the agent calls it once at start.
 */
public interface ModInitializer {
    void onInitialize();
}
