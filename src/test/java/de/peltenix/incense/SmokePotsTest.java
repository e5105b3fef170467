/*
 * Plays each job of the mod through the server console. A pot is given and placed, time passes
 * with tick, and the test reads what was printed, the player's inventory or the Pokémon the world
 * recorded. Game loads the mod once per JVM in its static block, so all tests share the
 * registrations and listeners. Each Game still brings a new world.
 */
package de.peltenix.incense;

import static de.peltenix.incense.PotType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3264;
import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;

/** Each job of the mod, played on the stand-in server as a user would. */
class SmokePotsTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts from this fresh Game
     * at time 0.
     */
    private final Game game = new Game(null);

    @Test
    void loadingRegistersPotsTabAndHooks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.printRegistered(new PrintStream(out, true, StandardCharsets.UTF_8));
        List<String> pots = Arrays.stream(PotType.values()).map(type -> "peltenix_incense:" + type.blockId()).toList();
        // The lines follow PotType declaration order, since the expected list is built from
        // PotType.values().
        assertEquals(List.of("Blocks: " + pots, "Items: " + pots,
                "Block-entity type peltenix_incense:smoke_pot for 19 blocks",
                "Item group peltenix_incense:smoke_pots \"Smoke Pots\", icon peltenix_incense:shiny_smoke_pot: " + pots,
                "Added to tab minecraft:functional_blocks: " + pots), out.toString(StandardCharsets.UTF_8).lines().toList());
        assertEquals(SmokePots.id("species_index"),
                ResourceManagerHelper.get(class_3264.field_14190).listeners.get(0).getFabricId());
        // There is exactly one unload listener, because the mod is loaded once per JVM however
        // many Games the tests build.
        assertEquals(1, ServerWorldEvents.UNLOAD.listeners().size());
    }

    @Test
    void speciesDataFillsTheTypeListsElseTheBuiltInPoolsServe() {
        // Builds the type lists from the species JSON under src/test/resources.
        new Game("src/test/resources");
        assertEquals(List.of(new SpeciesIndex.Species("charmander", EnumSet.of(FIRE), true),
                new SpeciesIndex.Species("charmeleon", EnumSet.of(FIRE), false)), SpeciesIndex.ofType(FIRE));
        // mewtwo by name, slitherwing by its label and wooper as unimplemented stay out
        assertEquals(List.of("charmander", "charmeleon", "gible"), ids(SpeciesIndex.ofType(SHINY)));
        assertTrue(ids(SpeciesIndex.ofType(WATER)).contains("squirtle"));
        new Game(null);
        // List.of over the String array spreads its elements, so this compares against the
        // built-in FIRE pool in its own order.
        assertEquals(List.of(SpeciesPools.forType(FIRE)), ids(SpeciesIndex.ofType(FIRE)));
    }

    @Test
    void aPotSmokesForItsLifetimeThenGoesOut() {
        game.place(FIRE, 0, 0);
        // column every 3rd tick, aura every 9th, ring on the 20th
        assertTrue(game.run("tick 20").endsWith("particles: {dust=94, smoke=12}\n"));
        // Ticks 21 to 3000 change no block.
        assertFalse(game.run("tick 2980").contains("block"));
        // The fire pot burns 3000 ticks (2:30), so it goes out at time 3001, with the sound at the
        // centre of its block.
        assertEquals("sound minecraft:block.fire.extinguish at 0.5 64.5 0.5\n"
                        + "block 0 64 0: peltenix_incense:fire_smoke_pot -> minecraft:air\n"
                        + "time 3001, particles: {dust=16, smoke=26}\n", game.run("tick 1"));
        // Placed at time 3001, the shiny pot lasts 1500 ticks (1:15) and goes out on the 1501st
        // tick.
        game.place(SHINY, 0, 0);
        assertFalse(game.run("tick 1500").contains("block"));
        assertTrue(game.run("tick 1").contains("shiny_smoke_pot -> minecraft:air"));
    }

    @Test
    void rightClickShowsTimeLeftAndTheLinkedTypes() {
        game.place(FIRE, 0, 0);
        // The pot goes out at 3001, so at time 200 there are 2801 ticks, or 140.05 seconds, left.
        // Showing 2:21 means a part second counts as a whole one.
        assertTrue(game.run("tick 200", "use 0 64 0").endsWith("\n[action bar] Rauchtopf • Restzeit: 2:21\n"));
        game.place(WATER, 3, 0);
        game.place(SHINY, 0, 3);
        // Water 3 blocks along x and shiny 3 blocks along z both link to the fire pot, and one
        // tick later the time shows 2:20.
        assertTrue(game.run("tick 1", "use 0 64 0")
                .endsWith("Restzeit: 2:20 • Verbund: Feuer + Wasser + Shiny\n"));
    }

    @Test
    void nearbyPotsLinkMixTheirTypesAndSpreadShiny() {
        game.place(FIRE, 0, 0);
        game.place(WATER, 4, 0);
        // two pots' own smoke (94 dust each) and one beam of 11 between them
        assertTrue(game.run("tick 20").contains("dust=199"));
        game.place(SHINY, 0, 4);
        game.run("tick 1470");
        List<String> pools = Stream.of(FIRE, WATER).flatMap(type -> Arrays.stream(SpeciesPools.forType(type))).toList();
        List<class_3218.Pokemon> called = game.world().pokemon;
        // the fire pot leads: one roll every 160 ticks for all three pots
        assertTrue(!called.isEmpty() && called.size() <= 9);
        // SHINY only makes them shiny: every species comes from the FIRE or WATER pool.
        assertTrue(called.stream().allMatch(pokemon -> pokemon.shiny() && pools.contains(pokemon.species())));
    }

    @Test
    void theLeaderCallsUpToTenPokemonNearby() {
        cluster();
        game.run("tick 2800");
        List<class_3218.Pokemon> called = game.world().pokemon;
        // After 2800 ticks there are ten, the most the leader calls.
        assertEquals(10, called.size());
        for (class_3218.Pokemon pokemon : called) {
            double distance = Math.hypot(pokemon.x() - 0.5, pokemon.z() - 0.5);
            assertTrue(distance > 2.5 - 0.71 && distance < 9 + 0.71, "distance " + distance);
            // The cluster holds no shiny pot, and every Pokémon stands at y 64 on the flat ground.
            assertTrue(pokemon.level() >= 8 && pokemon.level() <= 40 && !pokemon.shiny() && pokemon.y() == 64);
        }
    }

    @Test
    void aBrokenPotKeepsItsTimeLeftUnlessInCreative() {
        game.place(FIRE, 0, 0);
        // Broken at time 1001, the pot keeps 3001 - 1001 = 2000 ticks, shown as 1:40.
        game.run("tick 1001", "break 0 64 0");
        // reading the tooltip leaves the stored time in place
        assertEquals("0: 1 peltenix_incense:fire_smoke_pot | Angebrannt • noch 1:40\n", game.run("inv"));
        assertEquals("0: 1 peltenix_incense:fire_smoke_pot | Angebrannt • noch 1:40\n", game.run("inv"));
        // Placed again from slot 0, the time carried in the item resumes.
        assertTrue(game.run("place 0 5 64 0", "tick 1", "use 5 64 0").endsWith("Restzeit: 1:40\n"));
        game.run("gamemode creative", "break 5 64 0");
        // In creative mode, breaking gives the player nothing back.
        assertTrue(game.main.player.inventory.isEmpty());
    }

    @Test
    void aFreshPotsTooltipShowsItsOwnBurnTime() {
        game.run("give peltenix_incense:fire_smoke_pot", "give peltenix_incense:shiny_smoke_pot");
        // Fresh pots show their full burn time: 3000 ticks for fire and 1500 for shiny.
        assertEquals("0: 1 peltenix_incense:fire_smoke_pot | Brenndauer: 2:30\n"
                + "1: 1 peltenix_incense:shiny_smoke_pot | Brenndauer: 1:15\n", game.run("inv"));
    }

    @Test
    void aRestartKeepsExpirySpawnsAndPendingTime() {
        cluster();
        game.place(FIRE, 50, 0);
        // the carried pot's time is still pending when the restart comes
        game.run("tick 1001", "break 50 64 0", "place 0 50 64 0", "restart");
        // The pot placed just before the restart still holds its carried time, shown as 1:40.
        assertTrue(game.run("tick 1", "use 50 64 0").endsWith("Restzeit: 1:40\n"));
        // Time reaches 1001 + 1 + 1798 = 2800 before the second restart and 2995 after it.
        game.run("tick 1798", "restart", "tick 195");
        // Only Pokémon with x below 25 count, which leaves out any that the lone pot at x 50
        // called.
        assertEquals(10, game.world().pokemon.stream().filter(pokemon -> pokemon.x() < 25).count());
        // The fire pot goes out at 3001, so 6 ticks remain at 2995, shown as 0:01.
        assertTrue(game.run("use 0 64 0").contains("Restzeit: 0:01 • Verbund"));
    }

    @Test
    void unloadingTheWorldEmptiesTheNetwork() {
        game.place(FIRE, 0, 0);
        game.place(WATER, 3, 0);
        game.run("tick 1");
        class_2338 fire = new class_2338(0, 64, 0);
        assertEquals(Set.of(WATER), PotNetwork.neighbours(game.world(), fire, 1));
        game.run("stop");
        // Once stop unloads the world, the fire pot has no neighbours left.
        assertEquals(Set.of(), PotNetwork.neighbours(game.world(), fire, 1));
    }

    /** Four typed pots close together: the spawn chance is at its 0.95 cap, and the fire pot at 0 64 0 leads. */
    private void cluster() {
        game.place(FIRE, 0, 0);
        game.place(WATER, 3, 0);
        game.place(GRASS, 0, 3);
        game.place(NORMAL, 3, 3);
    }

    static List<String> ids(List<SpeciesIndex.Species> species) {
        // Keeps the species order, so tests can compare whole lists; PotRulesTest uses it too.
        return species.stream().map(SpeciesIndex.Species::id).toList();
    }
}
