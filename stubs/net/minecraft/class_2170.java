// Stand-in for Minecraft's CommandManager (intermediary class_2170), with the one command the mod sends: Cobblemon's spawnpokemonat.
package net.minecraft;

public class class_2170 {

    /** Runs {@code spawnpokemonat <x> <y> <z> <species> [level=N] [shiny=true]}; anything else is only reported. */
    public void method_44252(class_2168 source, String command) {
        String[] args = command.replaceFirst("^/", "").trim().split("\\s+");
        try {
            if (!args[0].equals("spawnpokemonat") || args.length < 5) {
                throw new IllegalArgumentException("Unknown or incomplete command");
            }
            int level = 1;
            boolean shiny = false;
            for (int i = 5; i < args.length; i++) {
                String[] property = args[i].split("=", 2);
                switch (property.length == 2 ? property[0] : "") {
                    case "level" -> level = Integer.parseInt(property[1]);
                    case "shiny" -> shiny = Boolean.parseBoolean(property[1]);
                    default -> throw new IllegalArgumentException("Unknown property " + args[i]);
                }
            }
            var pokemon = new class_3218.Pokemon(args[4], level, shiny,
                    Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
            source.world().pokemon.add(pokemon);
            source.world().events.add(pokemon.toString());
        } catch (RuntimeException e) {
            if (!source.silent()) System.out.println(e.getMessage() + ": " + command);
        }
    }
}
