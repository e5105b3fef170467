// Stand-in for Minecraft's DustParticleEffect (intermediary class_2390), so the mod builds and runs here.
package net.minecraft;

import org.joml.Vector3f;

/**
 * Scale is kept as given; Minecraft clamps it to 0.01–4.
 */
public record class_2390(Vector3f color, float scale) implements class_2394 {
    @Override
    public String name() {
        return "dust";
    }
}
