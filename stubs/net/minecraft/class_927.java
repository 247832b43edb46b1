// Stand-in for Minecraft's MobEntityRenderer (intermediary class_927): a model drawn with the entity's texture.
package net.minecraft;

public abstract class class_927<T extends class_1308, M> extends class_897<T> {
    public final M model;

    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.field_4673 = shadowRadius;
    }

    /**
     * Draws no model, unlike Minecraft: it only turns by the yaw and asks for a buffer with the
     * texture.
     */
    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-yaw));
        vertexConsumers.getBuffer(class_1921.method_23576(method_3931(entity)));
        matrices.method_22909();
    }
}
