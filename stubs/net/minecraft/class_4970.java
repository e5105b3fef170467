// Stand-in for Minecraft's AbstractBlock (intermediary class_4970) and its Settings, so the mod builds and runs here.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {

    public static class class_2251 {
        float hardness;
        float resistance;
        boolean opaque = true;
        boolean dropsNothing;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            // Negative resistance is kept here; Minecraft clamps it to zero.
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_42327() {
            dropsNothing = true;
            return this;
        }
    }
}
