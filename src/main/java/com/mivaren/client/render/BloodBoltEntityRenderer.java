package com.mivaren.client.render;

import com.mivaren.entity.BloodBoltEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.class_898;

public class BloodBoltEntityRenderer extends class_897<BloodBoltEntity> {
  public BloodBoltEntityRenderer(class_5617.class_5618 context) {
    super(context);
  }

  @Override
  public class_2960 method_3931(BloodBoltEntity entity) {
    // Borrows the vanilla snowball texture, so no mivaren asset has to exist for it.
    return new class_2960("minecraft", "textures/item/snowball.png");
  }

  @Override
  public void method_3936(BloodBoltEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    drawSprite(field_4676, method_3931(entity), matrices, vertexConsumers, light);
    super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
  }

  /** Draws the whole texture as a unit square centred on the entity, turned to face the camera. */
  static void drawSprite(class_898 dispatcher, class_2960 texture, class_4587 matrices, class_4597 vertexConsumers, int light) {
    matrices.method_22903();
    matrices.method_22907(dispatcher.method_24197());
    class_4587.class_4665 entry = matrices.method_23760();
    class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23576(texture));
    // Corners counter-clockwise from bottom left; v runs down the texture, so v = 1 is its bottom edge.
    float[][] corners = {{-0.5f, -0.5f, 0, 1}, {0.5f, -0.5f, 1, 1}, {0.5f, 0.5f, 1, 0}, {-0.5f, 0.5f, 0, 0}};
    for (float[] c : corners) {
      // The upward normal lights the sprite the same whichever way the camera turns it.
      buffer.method_22918(entry.method_23761(), c[0], c[1], 0)
          .method_1336(255, 255, 255, 255)
          .method_22913(c[2], c[3])
          .method_22922(class_4608.field_21444)
          .method_22916(light)
          .method_23763(entry.method_23762(), 0, 1, 0)
          .method_1344();
    }
    matrices.method_22909();
  }
}
