/*
 * Calls the spawn rules directly rather than through console commands. It covers PotNetwork.plan
 * and spawnChance, the heartbeat-based leader choice, SpeciesIndex.parseSpecies and
 * PotSpawner.trySpawn. Tests that need species pools or a world build a Game first. A Game made
 * with null leaves only the built-in pools, so the expected species come from SpeciesPools.
 */
package de.peltenix.incense;

import static de.peltenix.incense.PotType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: the spawn plan, the network's leader, species parsing and the spawn spot. */
class PotRulesTest {

    @Test
    void planMixesLinkedTypesAndSpreadsShiny() {
        new Game(null); // the built-in pools
        PotNetwork.SpawnPlan lone = PotNetwork.plan(FIRE, Set.of());
        assertFalse(lone.shiny() || lone.isLinked());
        PotNetwork.SpawnPlan loneShiny = PotNetwork.plan(SHINY, Set.of());
        assertEquals(List.of(SHINY), loneShiny.types());
        assertTrue(loneShiny.shiny() && !loneShiny.isLinked());
        // A SHINY neighbour adds no species type, only shininess, yet it still counts as a link.
        PotNetwork.SpawnPlan shinied = PotNetwork.plan(FIRE, EnumSet.of(SHINY));
        assertEquals(List.of(FIRE), shinied.types());
        assertTrue(shinied.shiny() && shinied.isLinked());
        // trapinch, gible and others carry both types
        PotNetwork.SpawnPlan dual = PotNetwork.plan(GROUND, EnumSet.of(DRAGON));
        // dualType is set when some species carry both linked types; then every listed species
        // must have both, so trapinch qualifies.
        assertTrue(dual.dualType() && SmokePotsTest.ids(dual.species()).contains("trapinch"));
        assertTrue(dual.species().stream().allMatch(species -> species.types().containsAll(Set.of(GROUND, DRAGON))));
        // no species is both fire and water: the pools are joined
        PotNetwork.SpawnPlan union = PotNetwork.plan(FIRE, EnumSet.of(WATER));
        assertFalse(union.dualType());
        // The expected size is the two built-in pool lengths added, so every entry of both pools
        // is kept.
        assertEquals(SpeciesPools.forType(FIRE).length + SpeciesPools.forType(WATER).length, union.species().size());
    }

    @Test
    void spawnChanceGrowsWithShinyTypesAndPotsUpToItsCap() {
        // The second argument is the pot count: a lone typed pot gives 0.58, a lone shiny one
        // 0.70, a second type adds 0.15 and a second pot 0.08.
        assertEquals(0.58, PotNetwork.spawnChance(PotNetwork.plan(FIRE, Set.of()), 1), 1e-9);
        assertEquals(0.70 + 0.08, PotNetwork.spawnChance(PotNetwork.plan(SHINY, Set.of()), 2), 1e-9);
        assertEquals(0.58 + 0.15 + 0.08, PotNetwork.spawnChance(PotNetwork.plan(FIRE, EnumSet.of(WATER)), 2), 1e-9);
        // With five pots the result stays at 0.95, the cap.
        assertEquals(0.95, PotNetwork.spawnChance(PotNetwork.plan(FIRE, EnumSet.of(WATER)), 5), 1e-9);
    }

    @Test
    void theLowestPotOfACircleLeadsUntilItFallsSilent() {
        class_3218 world = new Game(null).world();
        class_2338 low = new class_2338(0, 64, 0);
        class_2338 high = new class_2338(3, 64, 0);
        // The pot at x 20 is too far from the other two to join their circle, which is why
        // clusterSize gives 2.
        PotNetwork.heartbeat(world, low, FIRE, 10);
        PotNetwork.heartbeat(world, high, WATER, 10);
        PotNetwork.heartbeat(world, new class_2338(20, 64, 0), GRASS, 10);
        assertTrue(PotNetwork.isSpawnLeader(world, low, 10));
        assertFalse(PotNetwork.isSpawnLeader(world, high, 10));
        assertEquals(2, PotNetwork.clusterSize(world, low, 10));
        // 7 ticks without a heartbeat: the low pot no longer counts
        assertTrue(PotNetwork.isSpawnLeader(world, high, 17));
    }

    @Test
    void parseSpeciesKeepsTypedFilesOnly() {
        // Type names are trimmed and matched regardless of case, and the id is the file name
        // without .json; the last field is true for a null preEvolution and false for pichu.
        assertEquals(new SpeciesIndex.Species("eevee", EnumSet.of(NORMAL), true),
                parse("species/eevee.json", "{primaryType: ' Normal', preEvolution: null}"));
        // A shiny secondary type is dropped rather than added.
        assertEquals(new SpeciesIndex.Species("pikachu", EnumSet.of(ELECTRIC), false),
                parse("species/pikachu.json", "{primaryType: 'electric', secondaryType: 'shiny', preEvolution: 'pichu'}"));
        // A file whose only type is shiny, a non-.json name, an empty name and a JSON array all
        // give null.
        assertNull(parse("species/gold.json", "{primaryType: 'shiny'}"));
        assertNull(parse("species/eevee.txt", "{primaryType: 'normal'}"));
        assertNull(parse("species/.json", "{primaryType: 'normal'}"));
        assertNull(parse("species/eevee.json", "['normal']"));
    }

    @Test
    void aPokemonIsOnlyCalledOntoStandableGround() {
        class_3218 world = new Game(null).world();
        PotNetwork.SpawnPlan plan = PotNetwork.plan(FIRE, Set.of());
        // the ground is more than 4 blocks below
        assertFalse(PotSpawner.trySpawn(world, new class_2338(0, 70, 0), plan));
        // A plan with no species to pick from calls nothing, even over good ground.
        assertFalse(PotSpawner.trySpawn(world, new class_2338(0, 64, 0),
                new PotNetwork.SpawnPlan(List.of(), false, List.of(FIRE), false)));
        // From y 68 the ground surface at 63 is within reach, and the Pokémon stands at y 64, the
        // first air block.
        assertTrue(PotSpawner.trySpawn(world, new class_2338(0, 68, 0), plan));
        assertEquals(64, world.pokemon.get(0).y());
    }

    private static SpeciesIndex.Species parse(String path, String json) {
        // JsonParser.parseString is lenient, which lets the single-quoted, unquoted-key snippets
        // above parse.
        return SpeciesIndex.parseSpecies(path, JsonParser.parseString(json), SpeciesIndex.typeLookup());
    }
}
