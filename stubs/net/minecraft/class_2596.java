// Stand-in for Minecraft's Packet (intermediary class_2596): marker for packets sent to a player.
package net.minecraft;

public interface class_2596 {
}
