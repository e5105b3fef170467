// Stand-in for Minecraft's BlockHitResult (intermediary class_3965): a type only, so the mod builds here.
package net.minecraft;

public class class_3965 {
}
