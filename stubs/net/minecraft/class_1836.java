// Stand-in for Minecraft's TooltipType (intermediary class_1836): a type only, passed through.
package net.minecraft;

public interface class_1836 {
}
