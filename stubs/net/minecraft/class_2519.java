// Stand-in for Minecraft's NbtString (intermediary class_2519): one string NBT value.
package net.minecraft;

public class class_2519 implements class_2520 {
    public final String value;

    private class_2519(String value) { this.value = value; }

    public static class_2519 method_23256(String value) { return new class_2519(value); }

    public byte getType() { return 8; }
    public class_2520 copy() { return this; }

    @Override
    public String toString() { return '"' + value + '"'; }
}
