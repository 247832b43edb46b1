// Stand-in for Trinkets' TrinketRenderer: draws a worn trinket; translateToChest moves the matrices to the wearer's chest.
package dev.emi.trinkets.api.client;

import dev.emi.trinkets.api.SlotReference;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_7833;

@FunctionalInterface
public interface TrinketRenderer {
    void render(class_1799 stack, SlotReference slotReference, class_572<? extends class_1309> contextModel, class_4587 matrices,
            class_4597 vertexConsumers, int light, class_1309 entity, float limbAngle, float limbDistance, float tickDelta,
            float animationProgress, float headYaw, float headPitch);

    /** A sneaking wearer leans forward, so the chest is lower and tilted. */
    static void translateToChest(class_4587 matrices, class_591<class_742> model, class_742 player) {
        if (player.method_5715()) {
            matrices.method_46416(0.0f, 0.2f, 0.0f);
            matrices.method_22907(class_7833.field_40714.rotation(0.5f));
        }
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
        matrices.method_46416(0.0f, 0.4f, -0.16f);
    }
}
