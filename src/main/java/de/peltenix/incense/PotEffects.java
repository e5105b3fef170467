/*
 * Emits the pot's visual effects through world.method_14199 around the block's centre column: a
 * rising column, a low hovering cloud, a ring at a given radius, lines to linked pots and a final
 * burst. Colours come from dust, which cycles a rainbow by tick for the shiny type and otherwise
 * switches between the type's glow and accent colours. rgb and hsv turn those values into 0–1
 * channel vectors. linkBeams asks PotNetwork for neighbours, so it only finds pots with a recent
 * heartbeat.
 */
package de.peltenix.incense;

import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

import org.joml.Vector3f;

/** Particle shapes for the incense pots. */
final class PotEffects {
    private PotEffects() {}

    private static final int RING_POINTS = 56;
    private static final int SHINY_GOLD = 0xFFD34A;

    /** The smoke column above a burning pot. */
    static void smokeColumn(class_3218 world, class_2338 pos, PotType type, long tick, boolean spark) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.97;
        double z = pos.method_10260() + 0.5;

        world.method_14199(class_2398.field_11251, x, y, z, 2, 0.045, 0.02, 0.045, 0.012);
        world.method_14199(dust(type, tick, 1.35F), x, y + 0.15, z, 3, 0.07, 0.05, 0.07, 0.022);
        // tick + 7 gives this layer a different colour from the lower one: a shiny hue shifted by
        // 7/90, or accent frames where tick % 5 == 3 instead of 0.
        world.method_14199(dust(type, tick + 7, 1.1F), x, y + 0.55, z, 2, 0.13, 0.1, 0.13, 0.016);

        if (spark) {
            // A small flash, with a gold sparkle for non-shiny pots.
            world.method_14199(class_2398.field_11207, x, y + 0.3, z, 1, 0.1, 0.08, 0.1, 0.01);
            if (!type.isShiny()) {
                world.method_14199(new class_2390(rgb(SHINY_GOLD), 1.0F), x, y + 0.35, z, 2, 0.1, 0.1, 0.1, 0.014);
            }
        }
    }

    /** The faint ambience hovering around the burning pot. */
    static void aura(class_3218 world, class_2338 pos, PotType type, long tick) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.4;
        double z = pos.method_10260() + 0.5;
        world.method_14199(dust(type, tick, 0.9F), x, y, z, 4, 0.7, 0.35, 0.7, 0.004);
    }

    /** A ring of dust around the pot at the given radius. */
    static void boundaryRing(class_3218 world, class_2338 pos, PotType type, double radius, long tick) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.15;
        double z = pos.method_10260() + 0.5;
        for (int i = 0; i < RING_POINTS; i++) {
            double angle = 2.0 * Math.PI * i / RING_POINTS;
            double px = x + Math.cos(angle) * radius;
            double pz = z + Math.sin(angle) * radius;
            // A shiny ring spreads the whole hue circle over its points and turns it by 1/80 per
            // tick, e.g. point 28 at tick 60 gives 0.5 + 0.75 = 1.25, which hsv wraps to 0.25.
            // Other pots pass tick 0, and 0 % 5 == 0, so every point takes the accent colour.
            class_2390 colour = type.isShiny()
                    ? new class_2390(hsv((float) (i / (double) RING_POINTS) + (tick % 80L) / 80.0F), 1.15F)
                    : dust(type, 0L, 1.05F);
            world.method_14199(colour, px, y, pz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** Glowing threads from this pot to every linked pot of its network. */
    static void linkBeams(class_3218 world, class_2338 pos, PotType type, long tick) {
        // This goes through PotNetwork.nearby, which also removes heartbeats older than
        // STALE_AFTER from the shared map.
        var links = PotNetwork.linkedPositions(world, pos, tick);
        if (links.isEmpty()) {
            return;
        }
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.9;
        double z = pos.method_10260() + 0.5;
        for (var link : links.entrySet()) {
            class_2338 other = link.getKey();
            // Draw each thread once, from the pot with the lower packed position.
            if (other.method_10063() < pos.method_10063()) {
                continue;
            }
            double ox = other.method_10263() + 0.5;
            double oy = other.method_10264() + 0.9;
            double oz = other.method_10260() + 0.5;
            // PotNetwork compares method_10262 with LINK_RADIUS squared, so its root is the plain
            // distance.
            double distance = Math.sqrt(pos.method_10262(other));
            // About 2.5 segments per block, with at least 4: distance 6 gives 15, distance 1 gives
            // round(2.5) = 3, which is raised to 4.
            int steps = (int) Math.max(4, Math.round(distance * 2.5));
            for (int i = 0; i <= steps; i++) {
                double t = (double) i / steps;
                double lx = x + (ox - x) * t;
                double ly = y + (oy - y) * t;
                double lz = z + (oz - z) * t;
                // Even points take this pot's type and odd points the linked pot's type, so a line
                // between two types alternates colours; tick + i staggers them along it.
                PotType colour = (i % 2 == 0) ? type : link.getValue();
                world.method_14199(dust(colour, tick + i, 0.65F), lx, ly, lz, 1, 0.02, 0.02, 0.02, 0.0);
            }
        }
    }

    /** The puff when the fuel finally runs out. */
    static void burnOut(class_3218 world, class_2338 pos, PotType type) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.6;
        double z = pos.method_10260() + 0.5;
        world.method_14199(class_2398.field_11251, x, y, z, 26, 0.22, 0.22, 0.22, 0.035);
        world.method_14199(dust(type, 0L, 1.2F), x, y, z, 16, 0.25, 0.25, 0.25, 0.03);
    }

    private static class_2390 dust(PotType type, long tick, float size) {
        if (type.isShiny()) {
            // Hue repeats every 90 ticks, e.g. tick 45 → 0.5 → (0, 1, 1).
            return new class_2390(hsv(tick % 90L / 90.0F), size);
        }
        // Mostly the glow colour, every fifth tick the brighter accent.
        int colour = (tick % 5L == 0) ? type.accent : type.glow;
        return new class_2390(rgb(colour), size);
    }

    private static Vector3f rgb(int colour) {
        // 0xFD7000 gives (253, 112, 0) / 255 ≈ (0.99, 0.44, 0).
        float r = ((colour >> 16) & 0xFF) / 255.0F;
        float g = ((colour >> 8) & 0xFF) / 255.0F;
        float b = (colour & 0xFF) / 255.0F;
        return new Vector3f(r, g, b);
    }

    /** A fully saturated rainbow colour for the shiny pots. */
    private static Vector3f hsv(float hue) {
        // Wraps any hue, even a negative one or one above 1, into [0, 1) and spreads it over six
        // sectors, where f is the position inside a sector: hue 0.25 → h 1.5, sector 1, f 0.5 →
        // (0.5, 1, 0).
        float h = ((hue % 1.0F) + 1.0F) % 1.0F * 6.0F;
        int sector = (int) h;
        float f = h - sector;
        float q = 1.0F - f;
        return switch (sector) {
            case 0 -> new Vector3f(1.0F, f, 0.0F);
            case 1 -> new Vector3f(q, 1.0F, 0.0F);
            case 2 -> new Vector3f(0.0F, 1.0F, f);
            case 3 -> new Vector3f(0.0F, q, 1.0F);
            case 4 -> new Vector3f(f, 0.0F, 1.0F);
            default -> new Vector3f(1.0F, 0.0F, q);
        };
    }
}
