// Stand-in for Minecraft's BlockRotation (intermediary class_2470): quarter-turn rotations of a structure.
package net.minecraft;

public enum class_2470 { field_11467, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90 }
