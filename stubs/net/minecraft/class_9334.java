// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334), so the mod builds and runs here.
package net.minecraft;

public final class class_9334 {
    private class_9334() {
    }

    public static final class_9331<class_9279> field_49628 = new class_9331<>();
}
