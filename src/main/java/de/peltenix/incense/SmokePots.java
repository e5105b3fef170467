package de.peltenix.incense;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The smoke pots themselves: a block and an item per type, a creative tab and the
 * shared block-entity type. Everything that actually *does* something lives in
 * {@link PotEffects} (smoke), {@link PotSpawner} (spawns) and {@link PotNetwork}
 * (who is talking to whom right now). This class only wires them together and
 * registers the Minecraft side.
 */
public final class SmokePots implements ModInitializer {

    public static final String MOD_ID = "peltenix_incense";
    public static final Logger LOGGER = LoggerFactory.getLogger("Peltenix Smoke Pots");

    /** How long a pot burns before it goes out, in ticks. 20 ticks = 1s. */
    public static final int LIFETIME_TICKS = 3_000; // 2:30

    /** Horizontal range a pot's effect covers. */
    public static final double RADIUS = 10.0;

    /** A pot only ever produces this many wild mons over its whole lifetime. */
    public static final int MAX_SPAWNS_PER_POT = 10;

    /** Ticks between spawn checks. */
    public static final int SPAWN_INTERVAL = 160;

    private static final Map<PotType, class_2248> BLOCKS = new EnumMap<>(PotType.class);
    /**
     * Reverse of BLOCKS, so a block entity can find its type from its block state.
     */
    private static final Map<class_2248, PotType> TYPES_BY_BLOCK = new HashMap<>();
    /**
     * Assigned in onInitialize; SmokePotBlockEntity's constructor reads it, so no pot entity may
     * be created before that.
     */
    public static class_2591<SmokePotBlockEntity> POT_BLOCK_ENTITY;

    @Override
    public void onInitialize() {
        // Blocks must all be registered first, because the block-entity type below is built from
        // BLOCKS.values().
        for (PotType type : PotType.values()) {
            registerPot(type);
        }
        // One block-entity type is shared by every pot block.
        POT_BLOCK_ENTITY = class_2378.method_10230(
                class_7923.field_41181,
                id("smoke_pot"),
                FabricBlockEntityTypeBuilder.create(SmokePotBlockEntity::new, BLOCKS.values().toArray(new class_2248[0])).build()
        );
        registerCreativeTab();
        // Registers the reload listener that fills the species index from data.
        SpeciesIndex.register();

        // Without this the pot network keeps state in memory for a world that's gone.
        ServerWorldEvents.UNLOAD.register((server, world) -> PotNetwork.clear(world));
    }

    private static void registerPot(PotType type) {
        class_2960 id = id(type.blockId());
        SmokePotBlock block = new SmokePotBlock(type);
        class_2378.method_10230(class_7923.field_41175, id, block);
        // Pot items stack to 16.
        class_1792.class_1793 itemSettings = new class_1792.class_1793().method_7889(16);
        class_2378.method_10230(class_7923.field_41178, id, new SmokePotItem(block, itemSettings));
        BLOCKS.put(type, block);
        TYPES_BY_BLOCK.put(block, type);
    }

    private static void registerCreativeTab() {
        // The tab icon needs BLOCKS to be filled, which registerPot has done by now.
        class_1761 group = FabricItemGroup.builder()
                .method_47321(class_2561.method_43471("itemGroup.peltenix_incense.smoke_pots"))
                .method_47320(() -> new class_1799(BLOCKS.get(PotType.SHINY)))
                .method_47317((context, entries) -> {
                    for (PotType type : PotType.values()) {
                        entries.method_45421(BLOCKS.get(type));
                    }
                })
                .method_47324();
        class_2378.method_10230(class_7923.field_44687, id("smoke_pots"), group);
        // also list the pots in the vanilla functional-blocks tab
        ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(
                        class_5321.method_29180(class_2960.method_60655("minecraft", "creative_mode_tab")),
                        class_2960.method_60655("minecraft", "functional_blocks")))
                .register(entries -> {
                    for (PotType type : PotType.values()) {
                        entries.method_45421(BLOCKS.get(type));
                    }
                });
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    public static class_2248 blockFor(PotType type) {
        return BLOCKS.get(type);
    }

    public static PotType typeFor(class_2248 block) {
        return TYPES_BY_BLOCK.get(block);
    }
}
