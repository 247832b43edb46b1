// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597): a buffer per render layer.
package net.minecraft;

@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
