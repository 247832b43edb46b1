// Stand-in for Minecraft's NbtShort (intermediary class_2516): one short NBT value.
package net.minecraft;

public class class_2516 implements class_2520 {
    public final short value;

    private class_2516(short value) { this.value = value; }

    public static class_2516 method_23254(short value) { return new class_2516(value); }

    public byte getType() { return 2; }
    public class_2520 copy() { return this; }
    public Number number() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
