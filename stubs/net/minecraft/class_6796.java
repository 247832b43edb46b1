// Stand-in for Minecraft's PlacedFeature (intermediary class_6796): type only, named by registry key.
package net.minecraft;

public class class_6796 {
}
