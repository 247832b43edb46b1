// Stand-in for Minecraft's GenerationStep (intermediary class_2893): holder of the feature steps.
package net.minecraft;

public class class_2893 {
    public enum class_2895 { field_13176 }
}
