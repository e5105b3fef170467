// Stand-in for Minecraft's NbtCompound (intermediary class_2487), so the mod builds and runs here.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Number> values = new HashMap<>();

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /** A missing key reads 0. */
    public long method_10537(String key) {
        return values.getOrDefault(key, 0).longValue();
    }

    public int method_10550(String key) {
        return values.getOrDefault(key, 0).intValue();
    }

    class_2487 copy() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }
}
