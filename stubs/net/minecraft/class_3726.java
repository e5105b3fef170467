// Stand-in for Minecraft's ShapeContext (intermediary class_3726): a type only, so the mod builds here.
package net.minecraft;

public interface class_3726 {
}
