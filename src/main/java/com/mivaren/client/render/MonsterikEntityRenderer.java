/*
 * Renders the Monsterik through GeckoLib using MonsterikModel's assets, changing only field_4673,
 * to 0.9F, after the base constructor.
 */
package com.mivaren.client.render;

import com.mivaren.entity.MonsterikEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MonsterikEntityRenderer extends GeoEntityRenderer<MonsterikEntity> {

  public MonsterikEntityRenderer(class_5617.class_5618 context) {
    super(context, new MonsterikModel());

    this.field_4673 = 0.9F;
  }
}
