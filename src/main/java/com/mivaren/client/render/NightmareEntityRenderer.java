/*
 * Renders the Nightmare through GeckoLib using NightmareModel's assets, changing only field_4673,
 * to 0.7F, after the base constructor.
 */
package com.mivaren.client.render;

import com.mivaren.entity.NightmareEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class NightmareEntityRenderer extends GeoEntityRenderer<NightmareEntity> {

  public NightmareEntityRenderer(class_5617.class_5618 context) {
    super(context, new NightmareModel());

    this.field_4673 = 0.7F;
  }
}
