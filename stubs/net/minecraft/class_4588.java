// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): the buffer one render layer draws into.
package net.minecraft;

public class class_4588 {
    public final class_1921 layer;

    public class_4588(class_1921 layer) {
        this.layer = layer;
    }
}
