// Stand-in for Minecraft's CommandSource (intermediary class_2172): a source with a permission level.
package net.minecraft;

public interface class_2172 {
    boolean method_9259(int level);
}
