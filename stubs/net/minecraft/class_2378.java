// Stand-in for Minecraft's Registry (intermediary class_2378): keeps what is registered, in order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    public final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Duplicate ids overwrite here, where Minecraft's registry throws.
        registry.entries.put(id, entry);
        return entry;
    }

    public class_2960 getId(T entry) {
        for (Map.Entry<class_2960, T> registered : entries.entrySet()) {
            if (registered.getValue() == entry) return registered.getKey();
        }
        return null;
    }
}
