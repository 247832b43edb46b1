// Stand-in for Minecraft's NbtByte (intermediary class_2481): one byte NBT value.
package net.minecraft;

public class class_2481 implements class_2520 {
    public final byte value;

    private class_2481(byte value) { this.value = value; }

    public static class_2481 method_23233(byte value) { return new class_2481(value); }

    public byte getType() { return 1; }
    public class_2520 copy() { return this; }
    public Number number() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
