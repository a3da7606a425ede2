// Stand-in for the host class of this name (Fabric Loader): the main entrypoint of a mod.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
