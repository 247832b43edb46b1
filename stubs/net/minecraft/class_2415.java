// Stand-in for Minecraft's BlockMirror (intermediary class_2415): mirroring a structure along x or z.
package net.minecraft;

public enum class_2415 { field_11302, LEFT_RIGHT, FRONT_BACK }
