package de.peltenix.incense;

/**
 * The incense types, one per Pokémon type plus a shiny rarity. Each type
 * carries its own species pool and its signature colours, which the pot
 * uses for its particles.
 */
public enum PotType {

    /**
     * Colours are 0xRRGGBB: glow is the main particle colour, accent the brighter one shown every
     * fifth tick.
     */
    NORMAL("normal", 0xE2D4BD, 0xFAF5EB),
    FIRE("fire", 0xFD7000, 0xFFF8B1),
    WATER("water", 0x6CBDE2, 0xB4E9FA),
    ELECTRIC("electric", 0xE2B035, 0xF9DE83),
    GRASS("grass", 0xA8E271, 0xDEFAA5),
    ICE("ice", 0x94D4E2, 0xC7F5FA),
    FIGHTING("fighting", 0xE2394C, 0xFA6D87),
    POISON("poison", 0xC60FE2, 0xE526FA),
    GROUND("ground", 0xE2AB55, 0xF9D2AA),
    FLYING("flying", 0x9BC7E2, 0xC8E8FA),
    PSYCHIC("psychic", 0xE169AC, 0xF9A9DE),
    BUG("bug", 0xB7E260, 0xD9FA74),
    ROCK("rock", 0xE2A968, 0xFAD5A3),
    GHOST("ghost", 0xA979E2, 0xD3B9FA),
    DRAGON("dragon", 0x6C54E2, 0x8670FA),
    DARK("dark", 0x8E7BA8, 0xC4B5D8),
    STEEL("steel", 0xDBDCE2, 0xF2F4FA),
    FAIRY("fairy", 0xE29FC1, 0xFAC2E1),

    /** Gold — makes the called Pokémon shiny. */
    SHINY("shiny", 0xE8C258, 0xFFF6C8);

    /**
     * Also the prefix of the block id, e.g. "fire" gives "fire_smoke_pot".
     */
    public final String id;
    /** Main particle colour. */
    public final int glow;
    /** Brighter accent colour, mixed into the particles. */
    public final int accent;

    PotType(String id, int glow, int accent) {
        this.id = id;
        this.glow = glow;
        this.accent = accent;
    }

    /** Block id of this type's pot. */
    public String blockId() {
        return id + "_smoke_pot";
    }

    /** Shiny incense burns half as long. */
    public int lifetimeTicks() {
        // 1500 ticks is 75 seconds, 3000 is 150 seconds at 20 ticks per second.
        return isShiny() ? 1500 : SmokePots.LIFETIME_TICKS;
    }

    public boolean isShiny() {
        return this == SHINY;
    }

    /** The species this type can call to the player. */
    public String[] pool() {
        // The species list comes from SpeciesPools, not from this enum.
        return SpeciesPools.forType(this);
    }
}
