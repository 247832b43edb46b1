// Stand-in for Minecraft's NbtByteArray (intermediary class_2479): a byte array NBT value.
package net.minecraft;

public class class_2479 implements class_2520 {
    public final byte[] value;

    public class_2479(byte[] value) { this.value = value; }

    public byte getType() { return 7; }
    public class_2520 copy() { return new class_2479(value.clone()); }
}
