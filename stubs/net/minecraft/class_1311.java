// Stand-in for Minecraft's SpawnGroup (intermediary class_1311): monster (field_6302) and misc (field_17715).
package net.minecraft;

public enum class_1311 {
    field_6302, field_17715
}
