// Stand-in for Minecraft's UseAction (intermediary class_1839): how an item is held while in use (field_8953 = BOW).
package net.minecraft;

public enum class_1839 {
    NONE, BLOCK, field_8953
}
