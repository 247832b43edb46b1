// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): an effect with duration and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    /**
     * The ambient, visible and icon flags are ignored here; Minecraft's effect instance stores
     * them.
     */
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 getEffectType() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    boolean tickDown() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type + " x" + (amplifier + 1) + ", " + duration;
    }
}
