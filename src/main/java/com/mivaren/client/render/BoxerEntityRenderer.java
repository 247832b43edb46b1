/*
 * Renders the Boxer through GeckoLib, with BoxerModel supplying its assets, and makes two changes:
 * field_4673 becomes 0.8F, and the whole model is turned 180 degrees before drawing.
 */
package com.mivaren.client.render;

import com.mivaren.entity.BoxerEntity;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BoxerEntityRenderer extends GeoEntityRenderer<BoxerEntity> {

  public BoxerEntityRenderer(class_5617.class_5618 context) {
    super(context, new BoxerModel());

    this.field_4673 = 0.8F;
  }

  @Override
  public void method_3936(
    BoxerEntity entity,
    float entityYaw,
    float tickDelta,
    class_4587 matrices,
    class_4597 vertexConsumers,
    int light) {

    matrices.method_22903();

    matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));

    super.method_3936(entity, entityYaw, tickDelta, matrices, vertexConsumers, light);

    // Must follow the super call and match the method_22903 above, or the turn would stay on the
    // shared stack for whatever is rendered next.
    matrices.method_22909();
  }
}
