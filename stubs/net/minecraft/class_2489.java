// Stand-in for Minecraft's NbtDouble (intermediary class_2489): one double NBT value.
package net.minecraft;

public class class_2489 implements class_2520 {
    public final double value;

    private class_2489(double value) { this.value = value; }

    public static class_2489 method_23241(double value) { return new class_2489(value); }

    public byte getType() { return 6; }
    public class_2520 copy() { return this; }
    public Number number() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
