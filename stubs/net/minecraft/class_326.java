// Stand-in for Minecraft's ItemColorProvider (intermediary class_326): tint colour per stack and tint layer.
package net.minecraft;

@FunctionalInterface
public interface class_326 {
    int getColor(class_1799 stack, int tintIndex);
}
