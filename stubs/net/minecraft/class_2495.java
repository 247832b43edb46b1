// Stand-in for Minecraft's NbtIntArray (intermediary class_2495): a int array NBT value.
package net.minecraft;

public class class_2495 implements class_2520 {
    public final int[] value;

    public class_2495(int[] value) { this.value = value; }

    public byte getType() { return 11; }
    public class_2520 copy() { return new class_2495(value.clone()); }
}
