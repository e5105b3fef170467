// Stand-in for Minecraft's World (intermediary class_1937): one flat world, ground up to y = 63, air above.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1922 {
    final Map<class_2338, class_2680> blocks = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    /** Items dropped into the world, where they lie until the player picks them up. */
    final List<Map.Entry<class_2338, class_1799>> drops = new ArrayList<>();
    /** What happened since the host last looked: block changes, sounds, Pokémon. */
    public final List<String> events = new ArrayList<>();
    private final class_5819 random = new class_5819();
    private final MinecraftServer server;
    long time;

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    /** The stand-in runs the server side only. */
    public boolean method_8608() {
        return false;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.y() <= 63 ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public long method_8510() {
        return time;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5819 method_8409() {
        return random;
    }

    /** The whole flat world is loaded, within the build height. */
    public boolean method_8477(class_2338 pos) {
        return pos.y() >= -64 && pos.y() < 320;
    }

    /** Sets the state; the old block entity goes, and a block that provides one gets a new one. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored here; in Minecraft they choose neighbour updates and client sync.
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            blockEntity.field_11863 = this;
            blockEntities.put(pos, blockEntity);
        }
        events.add("block " + pos + ": " + class_7923.field_41175.getId(old.method_26204())
                + " -> " + class_7923.field_41175.getId(state.method_26204()));
        return true;
    }

    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
        events.add(String.format(Locale.ROOT, "sound %s at %.1f %.1f %.1f", sound.id(), x, y, z));
    }
}
