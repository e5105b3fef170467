/*
 * Maps pot types to fixed lists of lowercase species names and returns the list for a type. The
 * static initializer fills an EnumMap with nineteen arrays when the class loads, so every lookup
 * sees the complete map. forType reads that map and throws IllegalStateException when a type has
 * no list or an empty one, so callers always get at least one name. The array returned is the
 * stored field itself, so any write to it changes that pool for every later caller.
 */
package de.peltenix.incense;

import java.util.EnumMap;
import java.util.Map;

/**
 * Per-pot-type species pools, keyed by {@link PotType}.
 */
final class SpeciesPools {

    /**
     * The private constructor blocks instantiation, so all access goes through the static forType.
     */
    private SpeciesPools() {}

    /**
     * Each pool is a plain array of names written in lowercase. Names inside one pool do not
     * repeat, but one name can sit in several pools. For example, "fletchling" is in both NORMAL
     * and FLYING.
     */
    private static final String[] NORMAL = {
            "eevee", "meowth", "tauros", "snorlax", "sentret", "aipom", "zigzagoon",
            "bidoof", "lillipup", "minccino", "fletchling", "yungoos", "skwovet", "lechonk"
    };

    private static final String[] FIRE = {
            "charmander", "vulpix", "growlithe", "ponyta", "cyndaquil", "houndour",
            "torchic", "numel", "chimchar", "tepig", "litwick", "fennekin", "litleo",
            "scorbunny", "charcadet"
    };

    private static final String[] WATER = {
            "squirtle", "psyduck", "poliwag", "tentacool", "slowpoke", "totodile", "wooper",
            "mudkip", "lotad", "piplup", "buizel", "oshawott", "froakie", "popplio",
            "chewtle"
    };

    private static final String[] ELECTRIC = {
            "pikachu", "magnemite", "voltorb", "electabuzz", "mareep", "elekid",
            "electrike", "shinx", "blitzle", "joltik", "tynamo", "helioptile",
            "grubbin", "yamper", "tadbulb"
    };

    private static final String[] GRASS = {
            "bulbasaur", "oddish", "bellsprout", "chikorita", "hoppip", "treecko", "seedot",
            "turtwig", "budew", "snivy", "sewaddle", "chespin", "skiddo",
            "rowlet", "smoliv"
    };

    private static final String[] ICE = {
            "swinub", "sneasel", "smoochum", "snorunt", "spheal", "snover", "vanillite",
            "cubchoo", "bergmite", "amaura", "crabrawler", "snom", "frigibax"
    };

    private static final String[] FIGHTING = {
            "machop", "mankey", "poliwrath", "tyrogue", "makuhita", "meditite", "riolu",
            "croagunk", "timburr", "mienfoo", "hawlucha", "stufful", "clobbopus",
            "flamigo"
    };

    /**
     * Hyphenated names such as "nidoran-f" and "nidoran-m" are stored exactly as written.
     * "croagunk" is also in FIGHTING and "zubat" is also in FLYING, so a name alone does not
     * identify its pool.
     */
    private static final String[] POISON = {
            "ekans", "nidoran-f", "nidoran-m", "zubat", "grimer", "koffing", "spinarak",
            "gulpin", "stunky", "croagunk", "venipede", "skrelp", "mareanie",
            "toxel", "glimmet"
    };

    private static final String[] GROUND = {
            "sandshrew", "diglett", "geodude", "cubone", "wooper", "phanpy", "trapinch",
            "barboach", "hippopotas", "drilbur", "sandile", "mudbray", "silicobra",
            "toedscool"
    };

    private static final String[] FLYING = {
            "pidgey", "spearow", "zubat", "doduo", "hoothoot", "taillow", "starly",
            "pidove", "rufflet", "fletchling", "noibat", "pikipek", "rookidee",
            "wattrel"
    };

    private static final String[] PSYCHIC = {
            "abra", "drowzee", "slowpoke", "natu", "ralts", "spoink", "bronzor",
            "gothita", "solosis", "espurr", "inkay", "oranguru", "hatenna", "flittle"
    };

    private static final String[] BUG = {
            "caterpie", "weedle", "paras", "venonat", "spinarak", "wurmple", "surskit",
            "kricketot", "burmy", "venipede", "joltik", "scatterbug", "grubbin",
            "tarountula"
    };

    private static final String[] ROCK = {
            "geodude", "onix", "rhyhorn", "omanyte", "kabuto", "sudowoodo", "nosepass",
            "aron", "lileep", "anorith", "cranidos", "shieldon", "roggenrola",
            "rockruff", "nacli"
    };

    private static final String[] GHOST = {
            "gastly", "misdreavus", "shuppet", "duskull", "drifloon", "spiritomb",
            "rotom", "yamask", "litwick", "honedge", "phantump", "pumpkaboo", "mimikyu",
            "dreepy", "greavard"
    };

    /**
     * DRAGON shares several names with other pools: "trapinch" with GROUND, "noibat" with FLYING,
     * "frigibax" with ICE, and "dreepy" with GHOST.
     */
    private static final String[] DRAGON = {
            "dratini", "horsea", "trapinch", "bagon", "gible", "axew", "deino",
            "goomy", "noibat", "jangmo-o", "applin", "dreepy", "frigibax"
    };

    private static final String[] DARK = {
            "umbreon", "murkrow", "sneasel", "houndour", "poochyena", "carvanha", "cacturne",
            "absol", "stunky", "purrloin", "sandile", "zorua", "inkay", "impidimp",
            "maschiff"
    };

    private static final String[] STEEL = {
            "magnemite", "onix", "skarmory", "mawile", "aron", "beldum", "bronzor",
            "riolu", "drilbur", "ferroseed", "honedge", "klefki", "togedemaru",
            "rookidee", "tinkatink"
    };

    private static final String[] FAIRY = {
            "clefairy", "jigglypuff", "togetic", "marill", "ralts", "mawile", "cottonee",
            "flabebe", "spritzee", "swirlix", "dedenne", "mimikyu", "cutiefly",
            "hatenna", "fidough"
    };

    /**
     * SHINY mixes names taken from the typed pools, such as "eevee" from NORMAL and "pikachu" from
     * ELECTRIC. It holds 25 entries, more than any other list here.
     */
    private static final String[] SHINY = {
            "eevee", "pikachu", "growlithe", "poliwag", "oddish", "geodude", "gastly",
            "abra", "machop", "magnemite", "dratini", "sneasel", "togetic",
            "ralts", "aron", "trapinch", "shinx", "riolu",
            "gible", "litwick", "axew", "goomy", "mimikyu",
            "rockruff", "tinkatink"
    };

    /**
     * An EnumMap keyed by PotType holds the pools. A get for a type that was never put returns
     * null, and forType turns that null into an exception.
     */
    private static final Map<PotType, String[]> POOLS = new EnumMap<>(PotType.class);

    static {
        // These puts run once, in a static initializer, before any static method of the class can
        // run. A PotType left out here makes forType fail for that type rather than return null.
        POOLS.put(PotType.NORMAL, NORMAL);
        POOLS.put(PotType.FIRE, FIRE);
        POOLS.put(PotType.WATER, WATER);
        POOLS.put(PotType.ELECTRIC, ELECTRIC);
        POOLS.put(PotType.GRASS, GRASS);
        POOLS.put(PotType.ICE, ICE);
        POOLS.put(PotType.FIGHTING, FIGHTING);
        POOLS.put(PotType.POISON, POISON);
        POOLS.put(PotType.GROUND, GROUND);
        POOLS.put(PotType.FLYING, FLYING);
        POOLS.put(PotType.PSYCHIC, PSYCHIC);
        POOLS.put(PotType.BUG, BUG);
        POOLS.put(PotType.ROCK, ROCK);
        POOLS.put(PotType.GHOST, GHOST);
        POOLS.put(PotType.DRAGON, DRAGON);
        POOLS.put(PotType.DARK, DARK);
        POOLS.put(PotType.STEEL, STEEL);
        POOLS.put(PotType.FAIRY, FAIRY);
        POOLS.put(PotType.SHINY, SHINY);
    }

    /**
     * The method returns the shared array without copying it. For example, forType(PotType.NORMAL)
     * returns the 14-entry NORMAL array and forType(PotType.SHINY) returns the 25-entry SHINY
     * array.
     */
    static String[] forType(PotType type) {
        String[] arr = POOLS.get(type);
        // Both a missing entry and a zero-length array count as failure, so a caller can index
        // into the result without a length check. The message includes the requested type to show
        // which lookup failed.
        if (arr == null || arr.length == 0) {
            throw new IllegalStateException("No species pool for pot type " + type);
        }
        return arr;
    }
}
