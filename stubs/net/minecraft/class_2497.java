// Stand-in for Minecraft's NbtInt (intermediary class_2497): one int NBT value.
package net.minecraft;

public class class_2497 implements class_2520 {
    public final int value;

    private class_2497(int value) { this.value = value; }

    public static class_2497 method_23247(int value) { return new class_2497(value); }

    public byte getType() { return 3; }
    public class_2520 copy() { return this; }
    public Number number() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
