// Stand-in for Minecraft's ServerWorld (intermediary class_3218): ticks the flat world, counts particles, and does the player's part for the stand-in server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {

    /** A Pokémon that Cobblemon's spawnpokemonat command put into the world. */
    public record Pokemon(String species, int level, boolean shiny, double x, double y, double z) {
    }

    public final List<Pokemon> pokemon = new ArrayList<>();
    /** Particles spawned since the host last looked, by kind. */
    public final Map<String, Integer> particles = new TreeMap<>();

    public class_3218(MinecraftServer server) {
        super(server);
    }

    public void method_14199(class_2394 effect, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        // Only counts each kind, ignoring position, spread and speed; Minecraft sends the
        // particles to nearby players.
        particles.merge(effect.name(), count, Integer::sum);
    }

    /** One world tick: time advances, then each block entity's ticker runs. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        time++;
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            class_2680 state = blockEntity.method_11010();
            if (blockEntities.get(blockEntity.getPos()) == blockEntity
                    && state.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, state, (class_2591) blockEntity.getType());
                if (ticker != null) ticker.tick(this, blockEntity.getPos(), state, blockEntity);
            }
        }
    }

    /** The player places the stack's block at pos; false if it holds no block or the spot is taken. */
    public boolean place(class_1657 player, class_1799 stack, class_2338 pos) {
        if (!(stack.getItem() instanceof class_1747 item) || !method_8320(pos).method_26215()) return false;
        class_2680 state = item.method_7711().method_9564();
        method_8652(pos, state, 3);
        state.method_26204().method_9567(this, pos, state, player, stack);
        stack.count--;
        return true;
    }

    public void use(class_1657 player, class_2338 pos) {
        class_2680 state = method_8320(pos);
        state.method_26204().method_55766(state, this, pos, player, null);
    }

    /** The player breaks the block at pos and picks up what it dropped; false if there is only air. */
    public boolean breakBlock(class_1657 player, class_2338 pos) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        state.method_26204().method_9576(this, pos, state, player);
        method_8652(pos, class_2246.field_10124.method_9564(), 3);
        drops.removeIf(drop -> drop.getKey().equals(pos) && player.inventory.add(drop.getValue()));
        return true;
    }

    /** Saves each block entity to NBT and loads it into a fresh one, as a restart does. */
    public void restart() {
        for (Map.Entry<class_2338, class_2586> entry : blockEntities.entrySet()) {
            class_2586 old = entry.getValue();
            class_2487 nbt = new class_2487();
            old.method_11007(nbt, null);
            class_2586 fresh = old.getType().instantiate(old.getPos(), old.method_11010());
            fresh.field_11863 = this;
            fresh.method_11014(nbt, null);
            entry.setValue(fresh);
        }
    }
}
