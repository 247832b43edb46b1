// Stand-in for Minecraft's EntityAttribute (intermediary class_1320): a named attribute with default and bounds.
package net.minecraft;

public class class_1320 {
    public final String name;
    public final double defaultValue, min, max;

    public class_1320(String name, double defaultValue, double min, double max) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double clamp(double v) {
        return Math.max(min, Math.min(max, v));
    }
}
