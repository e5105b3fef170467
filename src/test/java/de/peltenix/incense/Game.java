package de.peltenix.incense;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.class_3218;
import net.minecraft.server.Main;

/** The stand-in server as the tests drive it: the mod loaded once, as Fabric does, and a fresh world each time. */
final class Game {
    static {
        try {
            // Runs once per JVM: every Game shares the one set of registrations and listeners.
            Main.loadMods();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final Main main;

    /** {@code dataFolder} holds data/cobblemon/species/...; null: no species data. */
    Game(String dataFolder) {
        main = new Main(dataFolder == null ? null : Path.of(dataFolder), new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    class_3218 world() {
        return main.server.world;
    }

    /** Types console lines; returns what they printed. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) {
            main.run(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Gives the player a fresh pot and places it on the ground at x, z. */
    void place(PotType type, int x, int z) {
        // The size is read before the give runs, so it is the index the new pot lands at: an empty
        // inventory gives place 0.
        run("give peltenix_incense:" + type.blockId(), "place " + main.player.inventory.size() + " " + x + " 64 " + z);
    }
}
