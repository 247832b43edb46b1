/*
 * Draws each blood clot as the same camera-facing square that BloodBoltEntityRenderer draws,
 * reusing its static drawSprite helper and the same vanilla snowball texture. The sprite is drawn
 * first, then the inherited method_3936 runs.
 */
package com.mivaren.client.render;

import com.mivaren.entity.BloodClotEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class BloodClotEntityRenderer extends class_897<BloodClotEntity> {

  public BloodClotEntityRenderer(class_5617.class_5618 context) {
    super(context);
  }

  @Override
  public class_2960 method_3931(BloodClotEntity entity) {
    return new class_2960("minecraft", "textures/item/snowball.png");
  }

  @Override
  public void method_3936(BloodClotEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    // drawSprite pushes and pops its own matrix entry, so the super call below receives the stack
    // unchanged.
    BloodBoltEntityRenderer.drawSprite(field_4676, method_3931(entity), matrices, vertexConsumers, light);
    super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
  }
}
