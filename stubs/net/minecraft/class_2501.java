// Stand-in for Minecraft's NbtLongArray (intermediary class_2501): a long array NBT value.
package net.minecraft;

public class class_2501 implements class_2520 {
    public final long[] value;

    public class_2501(long[] value) { this.value = value; }

    public byte getType() { return 12; }
    public class_2520 copy() { return new class_2501(value.clone()); }
}
