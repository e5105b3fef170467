// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): the two plain particles the mod uses.
package net.minecraft;

public final class class_2398 {
    private class_2398() {
    }

    public static final class_2394 field_11251 = () -> "smoke";
    public static final class_2394 field_11207 = () -> "end_rod";
}
