// Stand-in for Minecraft's MathHelper (intermediary class_3532): the math helpers the mod calls.
package net.minecraft;

public class class_3532 {
    public static int method_15357(double v) { return (int) Math.floor(v); }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static float method_15393(float deg) {
        float d = deg % 360.0f;
        if (d >= 180.0f) d -= 360.0f;
        if (d < -180.0f) d += 360.0f;
        return d;
    }

    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
}
