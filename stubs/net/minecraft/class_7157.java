// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157): registry lookups for command arguments (none used).
package net.minecraft;

public class class_7157 {
}
