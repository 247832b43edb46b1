// Stand-in for Minecraft's NbtElement (intermediary class_2520): a typed NBT value.
package net.minecraft;

public interface class_2520 {
    byte getType();

    class_2520 copy();

    default Number number() { return 0; }
}
