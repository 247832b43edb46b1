// Stand-in for Minecraft's TeleportTarget (intermediary class_5454): where and how an entity arrives in another world.
package net.minecraft;

public class class_5454 {
    public final class_243 position, velocity;
    public final float yaw, pitch;

    public class_5454(class_243 position, class_243 velocity, float yaw, float pitch) {
        this.position = position;
        this.velocity = velocity;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
