/*
 * One block class serves every pot type and holds its PotType. It creates a SmokePotBlockEntity
 * and hands server-side ticking to SmokePotBlockEntity.serverTick. Placing a pot copies stored
 * burn time from the item into the block entity. Breaking one drops an item with the time left and
 * removes the position from PotNetwork. Using it shows the remaining time and, when this pot's
 * plan is linked, the types and shiny flag it draws on.
 */
package de.peltenix.incense;

import java.util.Locale;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * The incense pot itself. A pot emits light; which Pokémon it calls is
 * decided by {@link PotNetwork}.
 */
public class SmokePotBlock extends class_2248 implements class_2343 {
    /**
     * The bounds 3.04 and 12.96 mirror each other around 8, so the box is centred in x and z; both
     * shape overrides return it.
     */
    private static final class_265 SHAPE = class_2248.method_9541(3.04, 0, 3.04, 12.96, 15.5, 12.96);

    private final PotType type;

    /**
     * The light lambda ignores the state, so every state gives 6.
     */
    public SmokePotBlock(PotType type) {
        super(class_4970.class_2251.method_9637()
                .method_9629(0.8F, 1.5F)
                .method_22488()
                .method_9631(state -> 6)
                .method_42327());
        this.type = type;
    }

    public PotType getType() {
        return type;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new SmokePotBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // No ticker when level.method_8608() is true or the type is another one; the type check is
        // what makes the cast below hold.
        if (level.method_8608() || type != SmokePots.POT_BLOCK_ENTITY) {
            return null;
        }
        return (world, pos, blockState, blockEntity) ->
                SmokePotBlockEntity.serverTick(world, pos, blockState, (SmokePotBlockEntity) blockEntity);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state,
                            class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        if (level.method_8608()) {
            return;
        }
        // Only a non-negative stored value is applied; otherwise the block entity keeps its
        // initial time.
        int remaining = SmokePotItem.remainingTicks(stack);
        if (remaining >= 0 && level.method_8321(pos) instanceof SmokePotBlockEntity pot) {
            pot.setRemainingTicks(remaining);
        }
    }

    /** Picking up a still-burning pot keeps its burn time. */
    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // Skipped when player.method_7337() is true, so no item is dropped here.
        if (!level.method_8608() && !player.method_7337()
                && level.method_8321(pos) instanceof SmokePotBlockEntity pot) {
            class_1799 stack = new class_1799(this);
            int remaining = pot.remainingTicks();
            // Only a partly burnt pot stores its time; a burnt-out one drops nothing.
            if (remaining > 0 && remaining < pot.fullLifetime()) {
                SmokePotItem.storeRemaining(stack, remaining);
            }
            // With a lifetime of 1500, remaining 1500 drops a plain item, 700 drops one with
            // stored time, and 0 drops nothing.
            if (remaining > 0) {
                class_2248.method_9577(level, pos, stack);
            }
        }
        // This runs on every server-side break, whatever the player, so neighbours stop counting
        // the pot at once instead of waiting for its heartbeat to go stale.
        if (level instanceof class_3218 server) {
            PotNetwork.forget(server, pos);
        }
        return super.method_9576(level, pos, state, player);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        if (!(level.method_8321(pos) instanceof SmokePotBlockEntity pot)) {
            player.method_7353(class_2561.method_43470("§7Rauchtopf §8• §cInaktiv"), true);
            return class_1269.field_5812;
        }
        if (!pot.isBurning() || !(level instanceof class_3218 server)) {
            player.method_7353(class_2561.method_43470("§7Rauchtopf §8• §cInaktiv"), true);
            return class_1269.field_5812;
        }

        int seconds = pot.remainingSeconds();
        // Minutes and zero-padded seconds: 125 seconds shows as 2:05.
        StringBuilder status = new StringBuilder(String.format(
                Locale.ROOT, "§dRauchtopf §8• §fRestzeit: §b%d:%02d", seconds / 60, seconds % 60));

        // nearby compares server.method_8510() with heartbeat ticks and prunes stale entries along
        // the way.
        var neighbours = PotNetwork.neighbours(server, pos, server.method_8510());
        var plan = PotNetwork.plan(type, neighbours);
        // A lone FIRE pot gives [FIRE] without shiny, so only the time shows. Beside a SHINY pot
        // it is linked and shows its type plus Shiny. A lone SHINY pot gives [SHINY] and stays
        // unlinked.
        if (plan.isLinked()) {
            status.append(" §8• ").append(describeLink(plan));
        }
        player.method_7353(class_2561.method_43470(status.toString()), true);
        return class_1269.field_5812;
    }

    /** Human-readable line about what this pot's wind can call up. */
    private static String describeLink(PotNetwork.SpawnPlan plan) {
        StringBuilder text = new StringBuilder("§aVerbund: §f");
        // Types follow plan order: the pot's own type first unless it is shiny, then its
        // neighbours in enum declaration order, as EnumSet iterates.
        for (int i = 0; i < plan.types().size(); i++) {
            if (i > 0) {
                text.append(" + ");
            }
            text.append(label(plan.types().get(i)));
        }
        if (plan.shiny()) {
            text.append(" §6+ Shiny");
        }
        return text.toString();
    }

    /**
     * The switch expression names every constant and has no default, so a new PotType without a
     * case here will not compile.
     */
    private static String label(PotType type) {
        return switch (type) {
            case NORMAL -> "Normal";
            case FIRE -> "Feuer";
            case WATER -> "Wasser";
            case ELECTRIC -> "Elektro";
            case GRASS -> "Pflanze";
            case ICE -> "Eis";
            case FIGHTING -> "Kampf";
            case POISON -> "Gift";
            case GROUND -> "Boden";
            case FLYING -> "Flug";
            case PSYCHIC -> "Psycho";
            case BUG -> "Käfer";
            case ROCK -> "Gestein";
            case GHOST -> "Geist";
            case DRAGON -> "Drache";
            case DARK -> "Unlicht";
            case STEEL -> "Stahl";
            case FAIRY -> "Fee";
            case SHINY -> "Shiny";
        };
    }
}
