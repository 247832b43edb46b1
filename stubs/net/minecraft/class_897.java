// Stand-in for Minecraft's EntityRenderer (intermediary class_897): texture per entity, shadow size and its dispatcher; draws nothing.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    public float field_4673;
    protected final class_898 field_4676;

    protected class_897(class_5617.class_5618 context) {
        field_4676 = context.method_32166();
    }

    public abstract class_2960 method_3931(T entity);

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}
