package com.mivaren.client.render;

import com.mivaren.entity.MonsterikEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * Geometry, texture and animation all resolve by the shared name monsterik and must match the
 * files under mivaren assets.
 */
public class MonsterikModel extends GeoModel<MonsterikEntity> {

  @Override
  public class_2960 getModelResource(MonsterikEntity animatable) {
    return class_2960.method_43902("mivaren", "geo/monsterik.geo.json");
  }

  @Override
  public class_2960 getTextureResource(MonsterikEntity animatable) {
    return class_2960.method_43902("mivaren", "textures/entity/monsterik/monsterik.png");
  }

  @Override
  public class_2960 getAnimationResource(MonsterikEntity animatable) {
    return class_2960.method_43902("mivaren", "animations/monsterik.animation.json");
  }
}
