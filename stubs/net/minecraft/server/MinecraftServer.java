// Stand-in for Minecraft's MinecraftServer: one flat world and the command manager.
package net.minecraft.server;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final class_2170 commandManager = new class_2170();
    public final class_3218 world = new class_3218(this);

    /** The server's own source: operator level 4, not silent. */
    public class_2168 method_3739() {
        return new class_2168(world, 4, false);
    }

    public class_2170 method_3734() {
        return commandManager;
    }
}
