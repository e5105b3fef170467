// Stand-in for Minecraft's BlockPos (intermediary class_2338), so the mod builds and runs here.
package net.minecraft;

public record class_2338(int x, int y, int z) {

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    /** Packs x (26 bits), y (12 bits) and z (26 bits) into one long; fromLong unpacks it. */
    public long method_10063() {
        // Minecraft puts y lowest and z above it; this stub differs.
        return ((long) x & 0x3FFFFFF) << 38 | ((long) y & 0xFFF) << 26 | ((long) z & 0x3FFFFFF);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 26 >> 52), (int) (packed << 38 >> 38));
    }

    public double method_10262(class_2338 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2338 method_10074() {
        return new class_2338(x, y - 1, z);
    }

    public class_2338 method_10084() {
        return new class_2338(x, y + 1, z);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
