// Stand-in for Fabric API's ServerWorldEvents: UNLOAD, fired when a world unloads.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ServerWorldEvents {
    private ServerWorldEvents() {
    }

    public static final Event<Unload> UNLOAD = new Event<>();

    public interface Unload {
        void onWorldUnload(MinecraftServer server, class_3218 world);
    }
}
