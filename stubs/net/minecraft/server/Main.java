// Stand-in for Minecraft's dedicated server: loads the mods as Fabric does, then plays one flat world from console commands.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_7923;

public final class Main {
    private final Path dataFolder;
    private final PrintStream out;
    public final MinecraftServer server = new MinecraftServer();
    public final class_1657 player = new class_1657();

    /** A new world with one player; data is loaded from {@code dataFolder} (null: none). */
    public Main(Path dataFolder, PrintStream out) {
        this.dataFolder = dataFolder;
        this.out = out;
        reload();
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        printRegistered(System.out);
        Main main = new Main(args.length > 0 ? Path.of(args[0]) : null, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!main.run(line)) return;
        }
        main.run("stop");
    }

    /** As Fabric does: each fabric.mod.json on the classpath, its lang file, then onInitialize on its main entrypoints. */
    public static void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        // Mods initialize in classpath resource order with no dependency checks, unlike Fabric
        // Loader, which resolves dependencies before any entrypoint runs.
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = parse(url.openStream()).getAsJsonObject();
            // A real dedicated server loads only Minecraft's own en_us strings, so translatable
            // mod text shows its key there; here each mod's lang file is loaded too.
            InputStream lang = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                parse(lang).getAsJsonObject().entrySet().forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
            // A mod with no entrypoints.main, or one given in object form, fails here. Fabric
            // treats a missing list as empty and also accepts objects with a value and an adapter.
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    private static JsonElement parse(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** What the mods registered: blocks, items, block-entity types, item groups and the entries they added to vanilla tabs. */
    public static void printRegistered(PrintStream out) {
        out.println("Blocks: " + modIds(class_7923.field_41175));
        out.println("Items: " + modIds(class_7923.field_41178));
        class_7923.field_41181.entries.forEach((id, type) -> out.println("Block-entity type " + id + " for " + type.blocks.size() + " blocks"));
        class_7923.field_44687.entries.forEach((id, group) -> out.println("Item group " + id + " \"" + group.getDisplayName().getString()
                + "\", icon " + itemId(group.getIcon().getItem()) + ": " + group.getEntries().stream().map(Main::itemId).toList()));
        ItemGroupEvents.MODIFY_ENTRIES.forEach((tab, event) -> {
            List<class_2960> added = new ArrayList<>();
            event.listeners().forEach(listener -> listener.modifyEntries(item -> added.add(itemId(item.method_8389()))));
            out.println("Added to tab " + tab.value() + ": " + added);
        });
    }

    private static List<class_2960> modIds(class_2378<?> registry) {
        return registry.entries.keySet().stream().filter(id -> !id.namespace().equals("minecraft")).toList();
    }

    private static class_2960 itemId(class_1792 item) {
        return class_7923.field_41178.getId(item);
    }

    /** Runs the data reload listeners over the data folder. */
    public void reload() {
        class_3300 manager = new class_3300(dataFolder);
        ResourceManagerHelper.get(class_3264.field_14190).listeners.forEach(listener -> listener.method_14491(manager));
    }

    /** Runs one console command and prints what came of it; false once the server stops. */
    public boolean run(String line) {
        String[] args = line.trim().split("\\s+");
        class_3218 world = server.world;
        try {
            switch (args[0]) {
                case "" -> { }
                case "give" -> {
                    String[] id = args[1].split(":", 2);
                    class_1792 item = class_7923.field_41178.entries.get(id.length == 2
                            ? class_2960.method_60655(id[0], id[1]) : class_2960.method_60655("minecraft", id[0]));
                    if (item == null) throw new IllegalArgumentException("unknown item " + args[1]);
                    player.inventory.add(new class_1799(item));
                }
                case "place" -> {
                    class_1799 stack = player.inventory.get(Integer.parseInt(args[1]));
                    if (!world.place(player, stack, pos(args, 2))) throw new IllegalArgumentException("cannot place that there");
                    if (stack.count == 0) player.inventory.remove(stack);
                }
                case "use" -> world.use(player, pos(args, 1));
                case "break" -> {
                    if (!world.breakBlock(player, pos(args, 1))) throw new IllegalArgumentException("nothing to break there");
                }
                case "gamemode" -> player.creative = switch (args[1]) {
                    case "creative" -> true;
                    case "survival" -> false;
                    default -> throw new IllegalArgumentException("unknown game mode " + args[1]);
                };
                case "inv" -> {
                    for (int slot = 0; slot < player.inventory.size(); slot++) {
                        class_1799 stack = player.inventory.get(slot);
                        List<class_2561> tooltip = new ArrayList<>();
                        stack.getItem().method_7851(stack, null, tooltip, null);
                        out.println(slot + ": " + stack.count + " " + itemId(stack.getItem())
                                + tooltip.stream().map(text -> " | " + plain(text.getString())).reduce("", String::concat));
                    }
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(args[1]); i > 0; i--) world.tick();
                }
                case "reload" -> reload();
                case "restart" -> world.restart();
                case "stop" -> {
                    ServerWorldEvents.UNLOAD.listeners().forEach(listener -> listener.onWorldUnload(server, world));
                    return false;
                }
                default -> out.println("Unknown command: " + args[0]);
            }
        } catch (RuntimeException e) {
            out.println("Bad command '" + line.trim() + "': " + e.getMessage());
        }
        world.events.forEach(out::println);
        world.events.clear();
        player.messages.forEach(message -> out.println(plain(message)));
        player.messages.clear();
        if (args[0].equals("tick")) {
            out.println("time " + world.method_8510() + ", particles: " + world.particles);
            world.particles.clear();
        }
        return true;
    }

    /** The block position in the last three arguments, from {@code at} on. */
    private static class_2338 pos(String[] args, int at) {
        if (args.length != at + 3) throw new IllegalArgumentException("expected x y z at the end");
        return new class_2338(Integer.parseInt(args[at]), Integer.parseInt(args[at + 1]), Integer.parseInt(args[at + 2]));
    }

    /** Without Minecraft's § formatting codes. */
    private static String plain(String text) {
        return text.replaceAll("§.", "");
    }
}
