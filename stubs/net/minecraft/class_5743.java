// Stand-in for Minecraft's DustColorTransitionParticleEffect (intermediary class_5743): dust fading from one colour to another.
package net.minecraft;

import org.joml.Vector3f;

public class class_5743 extends class_2390 {
    public final Vector3f toColor;

    public class_5743(Vector3f fromColor, Vector3f toColor, float scale) {
        super("minecraft:dust_color_transition", fromColor, scale);
        this.toColor = toColor;
    }
}
