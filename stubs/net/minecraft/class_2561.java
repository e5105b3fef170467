// Stand-in for Minecraft's Text (intermediary class_2561): a literal, or a key shown through the lang files.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    /** The lang files' entries (assets/<namespace>/lang/en_us.json), as the host loads them. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;

    private class_2561(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key);
    }

    public String getString() {
        return key == null ? literal : LANGUAGE.getOrDefault(key, key);
    }
}
