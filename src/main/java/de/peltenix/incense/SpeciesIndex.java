package de.peltenix.incense;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

/**
 * Reads cobblemon's own species files to find out which mons have which type –
 * so the pot is in sync with whatever a given Cobblemon version actually has,
 * instead of whatever this mod remembered to update by hand.
 *
 * Species carrying one of Cobblemon's legendary/mythical/paradox/ultra-beast
 * labels, or listed by name, are left out of every pot.
 */
public final class SpeciesIndex {

    private SpeciesIndex() {
    }

    /** A mon worth putting in a pot; {@code baseForm} is false if it evolves from something. */
    public record Species(String id, Set<PotType> types, boolean baseForm) {
    }

    /** Labels in a species' `labels` that keep it out of every pot. */
    private static final Set<String> EXCLUDED_LABELS = Set.of(
            "legendary", "mythical", "ultra_beast", "ultrabeast", "paradox",
            "ancient_poke", "future_poke"
    );

    /**
     * Specific species excluded by name regardless of what Cobblemon currently
     * labels them as – legendaries, mythicals, Ultra Beasts and their kin.
     */
    private static final Set<String> EXCLUDED_NAMES = Set.of(
            "mewtwo", "mew", "lugia", "hooh", "ho_oh", "celebi", "kyogre", "groudon",
            "rayquaza", "jirachi", "deoxys", "dialga", "palkia", "giratina", "arceus",
            "darkrai", "shaymin", "manaphy", "phione", "heatran", "regigigas",
            "cresselia", "reshiram", "zekrom", "kyurem", "victini", "keldeo",
            "meloetta", "genesect", "xerneas", "yveltal", "zygarde", "diancie",
            "hoopa", "volcanion", "magearna", "marshadow", "zeraora", "meltan",
            "melmetal", "zacian", "zamazenta", "eternatus", "kubfu", "urshifu",
            "zarude", "regieleki", "regidrago", "glastrier", "spectrier", "calyrex",
            "enamorus", "koraidon", "miraidon", "ogerpon", "terapagos", "pecharunt",
            "articuno", "zapdos", "moltres", "raikou", "entei", "suicune", "regirock",
            "regice", "registeel", "latias", "latios", "uxie", "mesprit", "azelf",
            "cobalion", "terrakion", "virizion", "tornadus", "thundurus", "landorus",
            "type_null", "silvally", "tapu_koko", "tapu_lele", "tapu_bulu", "tapu_fini",
            "cosmog", "cosmoem", "solgaleo", "lunala", "necrozma"
    );

    /**
     * Replaced as a whole map on reload, never changed in place, so readers on other threads see
     * either the old or the new index.
     */
    private static volatile Map<PotType, List<Species>> byType = Collections.emptyMap();
    private static volatile int indexed = 0;
    /** Hand-built index used when no species data is indexed (see {@link #fallbackIndex}). */
    private static volatile Map<PotType, List<Species>> fallback = null;

    /** True if at least one species was indexed. */
    public static boolean isLoaded() {
        return indexed > 0;
    }

    public static int size() {
        return indexed;
    }

    public static List<Species> ofType(PotType type) {
        List<Species> indexedForType = byType.get(type);
        // A type with no indexed species also falls back, even when other types were indexed.
        if (indexedForType != null && !indexedForType.isEmpty()) {
            return indexedForType;
        }
        // Nothing indexed for this type: serve the hand-built fallback index.
        return fallbackIndex().getOrDefault(type, List.of());
    }

    /**
     * Builds a minimal species index from the hand-maintained name pools, used
     * when no real species data is indexed. A name's types are the pools it
     * appears in; everything is treated as a base form.
     */
    private static Map<PotType, List<Species>> fallbackIndex() {
        // Two threads can both build it; the results are equal, so the last write winning is
        // harmless.
        Map<PotType, List<Species>> f = fallback;
        if (f != null) return f;
        Map<String, Set<PotType>> typesById = new LinkedHashMap<>();
        for (PotType t : PotType.values()) {
            // SHINY is built separately below from its own name list.
            if (t == PotType.SHINY) continue;
            for (String id : SpeciesPools.forType(t)) {
                typesById.computeIfAbsent(id, k -> EnumSet.noneOf(PotType.class)).add(t);
            }
        }
        Map<PotType, List<Species>> index = new EnumMap<>(PotType.class);
        for (PotType t : PotType.values()) index.put(t, new ArrayList<>());
        for (var entry : typesById.entrySet()) {
            Species s = new Species(entry.getKey(), entry.getValue(), true);
            for (PotType t : entry.getValue()) index.get(t).add(s);
        }
        // Shiny pool comes from its own name list (names missing from the typed pools → NORMAL only).
        List<Species> shiny = new ArrayList<>();
        for (String id : SpeciesPools.forType(PotType.SHINY)) {
            // A shiny name missing from every typed pool is given NORMAL as its only type.
            Set<PotType> types = typesById.getOrDefault(id, EnumSet.of(PotType.NORMAL));
            shiny.add(new Species(id, types, true));
        }
        index.put(PotType.SHINY, shiny);
        fallback = index;
        return index;
    }

    /** All species carrying <em>every</em> one of the given types. */
    public static List<Species> ofAllTypes(List<PotType> types) {
        if (types.isEmpty()) return List.of();
        List<Species> out = new ArrayList<>();
        // Scans the first type's list only, since a species carrying all types has to appear
        // there. The list may come from the fallback.
        for (Species s : ofType(types.get(0))) {
            if (s.types().containsAll(types)) out.add(s);
        }
        return out;
    }

    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return SmokePots.id("species_index");
            }

            @Override
            public void method_14491(class_3300 manager) {
                load(manager);
            }
        });
    }

    private static void load(class_3300 manager) {
        Map<PotType, List<Species>> fresh = new EnumMap<>(PotType.class);
        for (PotType type : PotType.values()) {
            fresh.put(type, new ArrayList<>());
        }

        // Built once per reload so every file is matched against the same type names.
        Map<String, PotType> typeBySlug = typeLookup();
        // Lists only the species .json files; parsing stays manual.
        Map<class_2960, class_3298> files = manager.method_14488("species",
                id -> id.method_12832().endsWith(".json"));

        int total = 0;
        // A species with two types is added to both lists but counted once in total.
        for (var entry : files.entrySet()) {
            Species species = parse(entry.getKey(), entry.getValue(), typeBySlug);
            if (species == null) continue;
            for (PotType type : species.types()) {
                fresh.get(type).add(species);
            }
            total++;
        }

        // The shiny pool is the species of all non-shiny pools, each id once.
        Map<String, Species> uniqueAll = new LinkedHashMap<>();
        for (PotType type : PotType.values()) {
            if (type == PotType.SHINY) continue;
            for (Species s : fresh.get(type)) {
                uniqueAll.putIfAbsent(s.id(), s);
            }
        }
        fresh.put(PotType.SHINY, new ArrayList<>(uniqueAll.values()));

        // indexed is written before byType; a reader can briefly see the new count with the old
        // map.
        indexed = total;
        byType = fresh;
        if (total == 0) {
            // No species data found → ofType falls back to the hand-maintained name pools.
            SmokePots.LOGGER.warn("No Cobblemon species data found — falling back to the built-in "
                    + "species lists. Pots will still work, with far less variety.");
        } else {
            SmokePots.LOGGER.info("Indexed {} Cobblemon species: {} ground, {} dragon, {} that are both.",
                    total, fresh.get(PotType.GROUND).size(), fresh.get(PotType.DRAGON).size(),
                    ofAllTypes(List.of(PotType.GROUND, PotType.DRAGON)).size());
        }
    }

    private static Species parse(class_2960 id, class_3298 resource, Map<String, PotType> typeBySlug) {
        try (BufferedReader reader = resource.method_43039()) {
            return parseSpecies(id.method_12832(), JsonParser.parseReader(reader), typeBySlug);
        } catch (Exception e) {
            return null; // one bad file must not take the whole index down with it
        }
    }

    /**
     * Turns one raw species json into a {@link Species}, or {@code null} if the
     * species is out of scope. Pure – no Minecraft or IO involved.
     */
    static Species parseSpecies(String path, JsonElement root, Map<String, PotType> typeBySlug) {
        if (root == null || !root.isJsonObject()) return null;
        JsonObject json = root.getAsJsonObject();

        // Skip any species cobblemon marks as not implemented.
        if (json.has("implemented") && !json.get("implemented").getAsBoolean()) {
            return null;
        }

        // labels carry cobblemon's own legendary/mythical buckets – if cobblemon
        // says this mon is one, we don't mean to put it in any pot.
        if (hasExcludedLabel(json)) return null;

        Set<PotType> types = EnumSet.noneOf(PotType.class);
        addType(types, json, "primaryType", typeBySlug);
        addType(types, json, "secondaryType", typeBySlug);
        if (types.isEmpty()) return null; // typeless mons stay out of every pool

        // The species id is the file name minus ".json".
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf(".json");
        // Catches paths without ".json" and a bare ".json" file name.
        if (dot <= slash + 1) return null;
        String id = path.substring(slash + 1, dot);
        if (id.isEmpty()) return null;
        // Specific exclusions (mewtwo, the core legendaries/mythicals, …).
        if (EXCLUDED_NAMES.contains(id)) return null;

        // A missing or null preEvolution counts as a base form.
        boolean baseForm = !json.has("preEvolution") || json.get("preEvolution").isJsonNull();
        return new Species(id, types, baseForm);
    }

    /** A lookup of every type by the lowercase name used in species jsons. */
    static Map<String, PotType> typeLookup() {
        Map<String, PotType> lookup = new HashMap<>();
        for (PotType type : PotType.values()) {
            // Keys are each type's id field, matched against lowercased, trimmed type names from
            // the species files.
            lookup.put(type.id, type);
        }
        return lookup;
    }

    private static void addType(Set<PotType> types, JsonObject json, String field, Map<String, PotType> typeBySlug) {
        if (!json.has(field)) return;
        JsonElement value = json.get(field);
        if (value.isJsonNull()) return;
        PotType type = typeBySlug.get(value.getAsString().toLowerCase(Locale.ROOT).trim());
        // SHINY is skipped even if a file names it, so it only ever holds species through the
        // rebuilt shiny list.
        if (type == null || type == PotType.SHINY) return; // SHINY is not a real Cobblemon type
        types.add(type);
    }

    private static boolean hasExcludedLabel(JsonObject json) {
        if (!json.has("labels") || !json.get("labels").isJsonArray()) return false;
        for (JsonElement label : json.getAsJsonArray("labels")) {
            // labels is a list of plain strings normally, but stay defensive: only
            // ever match against a raw string value.
            if (label.isJsonPrimitive() && EXCLUDED_LABELS.contains(label.getAsString().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
