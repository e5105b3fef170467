// Stand-in for Minecraft's BlockView (intermediary class_1922): a type only, so the mod builds here.
package net.minecraft;

public interface class_1922 {
}
