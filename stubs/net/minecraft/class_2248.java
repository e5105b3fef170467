// Stand-in for Minecraft's Block (intermediary class_2248), so the mod builds and runs here.
package net.minecraft;

import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    private static final class_265 FULL_CUBE = new class_265(0, 0, 0, 1, 1, 1);

    final class_4970.class_2251 settings;
    private final class_2680 defaultState = new class_2680(this);
    /** Set by the BlockItem made for this block. */
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        this.settings = settings;
    }

    /** A box given in 1/16 block units. */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public class_1792 method_8389() {
        return item;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return FULL_CUBE;
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return FULL_CUBE;
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Puts the stack into the world at pos as a dropped item. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        world.drops.add(Map.entry(pos, stack));
    }
}
