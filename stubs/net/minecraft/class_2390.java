// Stand-in for Minecraft's DustParticleEffect (intermediary class_2390): coloured dust with a size.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 extends class_2394 {
    public final Vector3f color;
    public final float scale;

    public class_2390(Vector3f color, float scale) {
        this("minecraft:dust", color, scale);
    }

    protected class_2390(String id, Vector3f color, float scale) {
        super(id);
        this.color = color;
        this.scale = scale;
    }
}
