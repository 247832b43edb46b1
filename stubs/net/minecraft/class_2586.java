// Stand-in for Minecraft's BlockEntity (intermediary class_2586): type only; this host's blocks have no block entities.
package net.minecraft;

public abstract class class_2586 {
}
