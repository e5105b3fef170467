// Stand-in for Fabric Loader's ModInitializer: the main entrypoint that the stand-in server calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
