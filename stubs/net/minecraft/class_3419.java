// Stand-in for Minecraft's SoundCategory (intermediary class_3419), so the mod builds here.
package net.minecraft;

public enum class_3419 {
    field_15245
}
