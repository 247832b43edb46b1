/*
 * Renders the Thorncaller through GeckoLib using ThorncallerModel's assets, changing only
 * field_4673, to 0.6F, after the base constructor.
 */
package com.mivaren.client.render;

import com.mivaren.entity.ThorncallerEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ThorncallerEntityRenderer extends GeoEntityRenderer<ThorncallerEntity> {

  public ThorncallerEntityRenderer(class_5617.class_5618 context) {
    super(context, new ThorncallerModel());

    this.field_4673 = 0.6F;
  }
}
