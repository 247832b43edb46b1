package com.mivaren.client.render;

import com.mivaren.entity.NightmareEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * Geometry, texture and animation all resolve by the shared name nightmare and must match the
 * files under mivaren assets.
 */
public class NightmareModel extends GeoModel<NightmareEntity> {

  @Override
  public class_2960 getModelResource(NightmareEntity animatable) {
    return class_2960.method_43902("mivaren", "geo/nightmare.geo.json");
  }

  @Override
  public class_2960 getTextureResource(NightmareEntity animatable) {
    return class_2960.method_43902("mivaren", "textures/entity/nightmare/nightmare.png");
  }

  @Override
  public class_2960 getAnimationResource(NightmareEntity animatable) {
    return class_2960.method_43902("mivaren", "animations/nightmare.animation.json");
  }
}
