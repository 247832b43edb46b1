// Stand-in for Minecraft's ServerWorldAccess (intermediary class_5425): marker for worlds a structure can be placed into.
package net.minecraft;

public interface class_5425 {
}
