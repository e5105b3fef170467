package de.peltenix.incense;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

/**
 * Holds the one thing that has to survive a restart: how long this pot has left
 * to burn. The expiry is kept as an absolute game time, so restarting the server
 * never keeps a pot burning longer than it had left.
 */
public class SmokePotBlockEntity extends class_2586 {

    /**
     * Keys are written by method_11007 and read back by method_11014; renaming one makes existing
     * pots load with defaults.
     */
    private static final String NBT_EXPIRES_AT = "ExpiresAt";
    private static final String NBT_SPAWNS = "SpawnsDone";
    private static final String NBT_PENDING = "PendingTicks";

    private long expiresAt = -1; // absolute gametime it goes out (-1 = not started yet)
    private int pendingTicks = -1; // burn time a carried item wanted this pot to resume with
    private int spawnsDone = 0; // wild spawns this pot has produced (capped at MAX_SPAWNS_PER_POT)

    public SmokePotBlockEntity(class_2338 pos, class_2680 state) {
        super(SmokePots.POT_BLOCK_ENTITY, pos, state);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10544(NBT_EXPIRES_AT, expiresAt);
        nbt.method_10569(NBT_SPAWNS, spawnsDone);
        nbt.method_10569(NBT_PENDING, pendingTicks);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A missing key reads as 0; an un-started pot must read as -1,
        // or the first tick would see it as long expired and put it out at once.
        expiresAt = nbt.method_10545(NBT_EXPIRES_AT) ? nbt.method_10537(NBT_EXPIRES_AT) : -1;
        spawnsDone = nbt.method_10550(NBT_SPAWNS);
        pendingTicks = nbt.method_10545(NBT_PENDING) ? nbt.method_10550(NBT_PENDING) : -1;
    }

    /** How long this pot burns for when it starts clean. */
    public int fullLifetime() {
        return type().lifetimeTicks();
    }

    /** Resume burning with {@code remainingTicks} left, instead of a fresh pot's lifetime. */
    public void setRemainingTicks(int remainingTicks) {
        // Clamped to 0..fullLifetime(), so a stored value can neither extend a pot past a fresh
        // one nor go negative.
        pendingTicks = Math.max(0, Math.min(remainingTicks, fullLifetime()));
        expiresAt = -1; // not started – the next server tick picks up pendingTicks
        method_5431();
    }

    /** Whether this pot is still lit. Flips to false for good once it burns down. */
    public boolean isBurning() {
        // With no world attached the pot reports not burning; an un-started pot (expiresAt < 0)
        // counts as lit.
        return field_11863 != null && (expiresAt < 0 || field_11863.method_8510() < expiresAt);
    }

    /** Ticks left to burn; a pot that hasn't started yet reports the time it will start with. */
    public int remainingTicks() {
        if (field_11863 == null) return fullLifetime();
        // Before the first tick, a pending resume time wins over the full lifetime.
        if (expiresAt < 0) return pendingTicks >= 0 ? pendingTicks : fullLifetime();
        // Clamped at 0 so a pot past its expiry but not yet removed never reports negative time.
        return (int) Math.max(0, expiresAt - field_11863.method_8510());
    }

    /** Same, rounded up to whole seconds, for anything shown to a player. */
    public int remainingSeconds() {
        // Rounds up: 1 tick left shows as 1 second, 21 ticks as 2.
        return (remainingTicks() + 19) / 20;
    }

    PotType type() {
        PotType t = SmokePots.typeFor(method_11010().method_26204());
        // Blocks not registered through SmokePots fall back to NORMAL instead of null.
        return t != null ? t : PotType.NORMAL;
    }

    /** Server-side tick. */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, SmokePotBlockEntity pot) {
        if (!(world instanceof class_3218 serverWorld)) return;
        long now = serverWorld.method_8510();

        // Lights itself the first tick it exists.
        if (pot.expiresAt < 0) {
            // Example: placed at gametime 1000 with pendingTicks 600 gives expiresAt 1600; without
            // pending it uses the type's lifetime. pendingTicks is then cleared so a later reload
            // cannot reapply it.
            pot.expiresAt = now + (pot.pendingTicks >= 0 ? pot.pendingTicks : pot.fullLifetime());
            pot.pendingTicks = -1;
            pot.method_5431();
        }

        // Checked after the start step, so a pot resumed with 0 ticks burns out on its very first
        // tick.
        if (now >= pot.expiresAt) {
            pot.burnOut(serverWorld, pos);
            return;
        }

        PotType type = pot.type();
        // The heartbeat is sent before neighbours are read, so this pot's own entry is current for
        // this tick.
        PotNetwork.heartbeat(serverWorld, pos, type, now);
        var neighbours = PotNetwork.neighbours(serverWorld, pos, now);
        PotNetwork.SpawnPlan plan = PotNetwork.plan(type, neighbours);

        // Staggered so the smoke column and the area effects don't all land on the same tick.
        if (now % 3 == 0) PotEffects.smokeColumn(serverWorld, pos, type, now, plan.shiny());
        if (now % 9 == 0) PotEffects.aura(serverWorld, pos, type, now);
        // Both run on the same 20-tick beat; 3 and 9 keep the column and aura off most of those
        // ticks.
        if (now % 20 == 0) {
            PotEffects.boundaryRing(serverWorld, pos, type, SmokePots.RADIUS, now);
            PotEffects.linkBeams(serverWorld, pos, type, now);
        }

        // Spawns only ever happen from a linked circle's leader pot, with a
        // chance that depends on the size of the circle.
        if (now % SmokePots.SPAWN_INTERVAL == 0
                && pot.spawnsDone < SmokePots.MAX_SPAWNS_PER_POT
                && PotNetwork.isSpawnLeader(serverWorld, pos, now)) {
            int circle = PotNetwork.clusterSize(serverWorld, pos, now);
            // The roll is made before trySpawn, and spawnsDone only counts spawns that trySpawn
            // reports as successful.
            if (serverWorld.method_8409().method_43058() < PotNetwork.spawnChance(plan, circle)
                    && PotSpawner.trySpawn(serverWorld, pos, plan)) {
                pot.spawnsDone++;
                pot.method_5431();
            }
        }
    }

    private void burnOut(class_3218 world, class_2338 pos) {
        // Removed from the network first, so neighbours stop seeing a pot that is about to become
        // air.
        PotNetwork.forget(world, pos);
        PotEffects.burnOut(world, pos, type());
        world.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                class_3417.field_15102, class_3419.field_15245, 0.6F, 1.2F);
        // Replacing the block with air (flag 3) also drops this block entity, so it never ticks
        // again.
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }
}
