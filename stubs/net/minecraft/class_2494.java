// Stand-in for Minecraft's NbtFloat (intermediary class_2494): one float NBT value.
package net.minecraft;

public class class_2494 implements class_2520 {
    public final float value;

    private class_2494(float value) { this.value = value; }

    public static class_2494 method_23244(float value) { return new class_2494(value); }

    public byte getType() { return 5; }
    public class_2520 copy() { return this; }
    public Number number() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
