// Stand-in for Minecraft's BlockState (intermediary class_2680): one state a block, so the mod builds and runs here.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        // Only plain air counts; Minecraft also counts cave and void air.
        return block == class_2246.field_10124;
    }

    /** A full opaque block; air and blocks made with nonOpaque are not. */
    public boolean method_26212(class_1922 world, class_2338 pos) {
        return block.settings.opaque;
    }
}
