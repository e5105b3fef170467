// Stand-in for Minecraft's VoxelShape (intermediary class_265): a shape keeps its box, in blocks.
package net.minecraft;

public record class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
