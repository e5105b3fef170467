package de.peltenix.incense;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * The "wind network" between incense pots. A burning pot broadcasts a
 * heartbeat; every other pot close enough sees it and joins the resonance.
 * A pot that stops broadcasting falls silent a few ticks later.
 *
 * <p>The network changes every kind of spawn:
 * <ul>
 *   <li>More lit pots around you raise the spawn chance.</li>
 *   <li>Neighbours of <em>other</em> types mix their species into the pool.</li>
 *   <li>Shiny pots turn their neighbours shiny too.</li>
 * </ul>
 */
final class PotNetwork {
    private PotNetwork() {}

    /** How far a pot's smoke carries to the other pots. */
    static final double LINK_RADIUS = 6.0;
    /** A pot counts as lit if it burned more recently than this. */
    private static final long STALE_AFTER = 6L;
    /** How strongly every linked pot lifts the spawn roll. */
    private static final double CLUSTER_BONUS = 0.08;

    /**
     * lastSeen is the world tick of the latest heartbeat, compared against STALE_AFTER.
     */
    private record Entry(PotType type, long lastSeen) {}

    /**
     * Keyed by world and then by packed block position; a later heartbeat for the same position
     * replaces the earlier entry.
     */
    private static final Map<class_3218, Map<Long, Entry>> WORLDS = new ConcurrentHashMap<>();

    /** Records that a pot is still burning at {@code tick}. */
    static void heartbeat(class_3218 world, class_2338 pos, PotType type, long tick) {
        // Called every tick a pot burns; the timestamp is what keeps it in the network.
        WORLDS.computeIfAbsent(world, key -> new ConcurrentHashMap<>())
                .put(pos.method_10063(), new Entry(type, tick));
    }

    /**
     * Drops a pot at once rather than waiting for it to go stale.
     */
    static void forget(class_3218 world, class_2338 pos) {
        Map<Long, Entry> map = WORLDS.get(world);
        if (map != null) {
            map.remove(pos.method_10063());
        }
    }

    /** All lit pots within range of {@code pos}, excluding itself. */
    private static Map<Long, Entry> nearby(class_3218 world, class_2338 pos, long tick) {
        Map<Long, Entry> map = WORLDS.get(world);
        Map<Long, Entry> result = new LinkedHashMap<>();
        if (map == null) {
            return result;
        }
        long self = pos.method_10063();
        double radiusSquared = LINK_RADIUS * LINK_RADIUS;
        // Pruning happens only here, so a pot that stops burning disappears on the next query more
        // than 6 ticks later.
        map.entrySet().removeIf(entry -> tick - entry.getValue().lastSeen() > STALE_AFTER);
        for (var entry : map.entrySet()) {
            // The pot's own heartbeat is in the map and must not count as a neighbour.
            if (entry.getKey() == self) {
                continue;
            }
            // Distance is compared squared, so radius 6 means 36.
            if (class_2338.method_10092(entry.getKey()).method_10262(pos) <= radiusSquared) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /** The distinct types of the pots around {@code pos}. */
    static Set<PotType> neighbours(class_3218 world, class_2338 pos, long tick) {
        Set<PotType> types = EnumSet.noneOf(PotType.class);
        for (Entry entry : nearby(world, pos, tick).values()) {
            types.add(entry.type());
        }
        return types;
    }

    /** How many pots (including this one) share a resonance. */
    static int clusterSize(class_3218 world, class_2338 pos, long tick) {
        // Plus one counts the asking pot, which nearby excludes.
        return nearby(world, pos, tick).size() + 1;
    }

    /**
     * The pot with the lowest packed position among its neighbours calls the
     * wind, so a cluster does not roll several times over.
     */
    static boolean isSpawnLeader(class_3218 world, class_2338 pos, long tick) {
        long self = pos.method_10063();
        // If every neighbour agrees on who is lowest, only one pot per cluster rolls; clusters
        // that overlap only partly can still have several leaders.
        for (long other : nearby(world, pos, tick).keySet()) {
            if (other < self) {
                return false;
            }
        }
        return true;
    }

    static Map<class_2338, PotType> linkedPositions(class_3218 world, class_2338 pos, long tick) {
        Map<class_2338, PotType> result = new LinkedHashMap<>();
        for (var entry : nearby(world, pos, tick).entrySet()) {
            result.put(class_2338.method_10092(entry.getKey()), entry.getValue().type());
        }
        return result;
    }

    /**
     * What the wind will call up around a pot. {@code types} is never
     * empty; a shiny pot with no other types around reports
     * {@link PotType#SHINY}.
     */
    record SpawnPlan(List<SpeciesIndex.Species> species, boolean shiny, List<PotType> types, boolean dualType) {
        boolean isLinked() {
            // A lone shiny pot reports [SHINY] and is not linked, but a typed pot with a shiny
            // neighbour is.
            return types.size() > 1 || (shiny && !(types.size() == 1 && types.get(0) == PotType.SHINY));
        }
    }

    /** Builds the plan for a pot of {@code type} with these neighbours. */
    static SpawnPlan plan(PotType type, Set<PotType> neighbours) {
        // Shiny spreads from any neighbour, but the SHINY type never enters the type list.
        boolean shiny = type.isShiny() || neighbours.contains(PotType.SHINY);

        List<PotType> types = new ArrayList<>();
        if (!type.isShiny()) {
            types.add(type);
        }
        for (PotType neighbour : neighbours) {
            if (neighbour != PotType.SHINY && !types.contains(neighbour)) {
                types.add(neighbour);
            }
        }
        // Only a shiny pot with no typed neighbours gets here.
        if (types.isEmpty()) {
            return new SpawnPlan(SpeciesIndex.ofType(PotType.SHINY), true, List.of(PotType.SHINY), false);
        }
        if (types.size() == 1) {
            return new SpawnPlan(SpeciesIndex.ofType(types.get(0)), shiny, types, false);
        }
        // Prefer species having every linked type; fall back to the union below when none exist.
        List<SpeciesIndex.Species> mixed = SpeciesIndex.ofAllTypes(types);
        if (!mixed.isEmpty()) {
            return new SpawnPlan(mixed, shiny, types, true);
        }
        // No species carries all the types at once — draw from the union.
        List<SpeciesIndex.Species> union = new ArrayList<>();
        for (PotType source : types) {
            union.addAll(SpeciesIndex.ofType(source));
        }
        return new SpawnPlan(union, shiny, types, false);
    }

    /** Spawn chance for a pot under {@code plan}, with {@code count} burning. */
    static double spawnChance(SpawnPlan plan, int count) {
        double chance = plan.shiny ? 0.70 : 0.58;
        if (plan.types.size() > 1) {
            // Linking several types raises the chance.
            chance += 0.15;
        }
        // Each pot beyond the first adds 0.08: three non-shiny pots of one type give 0.58 + 0.16 =
        // 0.74, capped at 0.95.
        chance += CLUSTER_BONUS * Math.max(0, count - 1);
        return Math.min(0.95, chance);
    }

    static void clear(class_3218 world) {
        WORLDS.remove(world);
    }
}
