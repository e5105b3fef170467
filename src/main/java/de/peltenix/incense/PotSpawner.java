/*
 * Spawns one creature from a spawn plan. It looks for a standable block at a random spot 2.5 to 9
 * blocks out from the pot, picks a species with base forms weighted four to one and rolls a level
 * from 8 to 40. It then runs a spawnpokemonat command at that spot, using a source derived from
 * the server's. All random values come from one shared Random.
 */
package de.peltenix.incense;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Turns the wind's call into the actual spawn. Pokémon are created through
 * the {@code /spawnpokemonat} command.
 */
final class PotSpawner {
    private PotSpawner() {}

    private static final Random RANDOM = new Random();
    private static final double MIN_DISTANCE = 2.5;
    private static final double MAX_DISTANCE = 9.0;
    /**
     * Each try checks eight heights, so a failed search costs up to 64 block checks.
     */
    private static final int PLACEMENT_TRIES = 8;
    private static final int MIN_LEVEL = 8;
    private static final int MAX_LEVEL = 40;

    /** Base forms are weighted more heavily than evolutions. */
    private static final int BASE_FORM_WEIGHT = 4;

    /**
     * Spawns one Pokémon from {@code plan} near {@code origin}. Returns false
     * if no standable spot was found or the plan has no species.
     */
    static boolean trySpawn(class_3218 world, class_2338 origin, PotNetwork.SpawnPlan plan) {
        class_2338 spot = findSpawnSpot(world, origin);
        if (spot == null) {
            return false;
        }
        List<SpeciesIndex.Species> pool = plan.species();
        if (pool.isEmpty()) {
            return false;
        }
        SpeciesIndex.Species chosen = pick(pool);
        // nextInt(33) yields 0–32, so levels span 8 to 40 inclusive.
        int level = MIN_LEVEL + RANDOM.nextInt(MAX_LEVEL - MIN_LEVEL + 1);

        String spec = plan.shiny()
                ? chosen.id() + " level=" + level + " shiny=true"
                : chosen.id() + " level=" + level;

		// Locale.ROOT keeps a dot as the decimal separator; x and z get +0.5 to centre the spawn
		// on the block.
		runCommand(world, String.format(
				Locale.ROOT,
				"spawnpokemonat %.2f %d %.2f %s",
				spot.method_10263() + 0.5,
				spot.method_10264(),
				spot.method_10260() + 0.5,
				spec));
        return true;
    }

    /**
     * A base form weighs 4 and any other species 1: for [A base, B, C base] the total is 9, roll
     * 0–3 gives A, 4 gives B and 5–8 gives C. trySpawn rejects an empty pool first, where
     * nextInt(0) would throw.
     */
    private static SpeciesIndex.Species pick(List<SpeciesIndex.Species> pool) {
        int total = 0;
        for (SpeciesIndex.Species species : pool) {
            total += species.baseForm() ? BASE_FORM_WEIGHT : 1;
        }
        int roll = RANDOM.nextInt(total);
        for (SpeciesIndex.Species species : pool) {
            roll -= species.baseForm() ? BASE_FORM_WEIGHT : 1;
            if (roll < 0) {
                return species;
            }
        }
        return pool.get(pool.size() - 1);
    }

    private static class_2338 findSpawnSpot(class_3218 world, class_2338 origin) {
        for (int attempt = 0; attempt < PLACEMENT_TRIES; attempt++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2.0;
            double distance = MIN_DISTANCE + RANDOM.nextDouble() * (MAX_DISTANCE - MIN_DISTANCE);
            // floor rather than a cast keeps negative coordinates in the right column, e.g. -0.3 →
            // -1.
            int x = (int) Math.floor(origin.method_10263() + 0.5 + Math.cos(angle) * distance);
            int z = (int) Math.floor(origin.method_10260() + 0.5 + Math.sin(angle) * distance);

            // Search for standable ground within a few levels of the pot.
            for (int dy = 3; dy >= -4; dy--) {
                class_2338 pos = new class_2338(x, origin.method_10264() + dy, z);
                if (world.method_8477(pos) && isStandable(world, pos)) {
                    return pos;
                }
            }
        }
        return null;
    }

    /**
     * The block below must pass method_26212 and both the feet and head positions must pass
     * method_26215, which needs two blocks of height.
     */
    private static boolean isStandable(class_3218 world, class_2338 pos) {
        class_2680 below = world.method_8320(pos.method_10074());
        class_2680 feet = world.method_8320(pos);
        class_2680 head = world.method_8320(pos.method_10084());
        return below.method_26212(world, pos.method_10074())
                && feet.method_26215()
                && head.method_26215();
    }

	private static void runCommand(class_3218 world, String command) {
		MinecraftServer server = world.method_8503();
		class_2168 source = server.method_3739()
				.method_9227(world)
				.method_9206(4)
				.method_9217();
		server.method_3734().method_44252(source, command);
	}
}
