// Stand-in for Minecraft's NbtLong (intermediary class_2503): one long NBT value.
package net.minecraft;

public class class_2503 implements class_2520 {
    public final long value;

    private class_2503(long value) { this.value = value; }

    public static class_2503 method_23251(long value) { return new class_2503(value); }

    public byte getType() { return 4; }
    public class_2520 copy() { return this; }
    public Number number() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
