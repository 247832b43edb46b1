package com.mivaren.client.render;

import com.mivaren.entity.BoxerEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * All three paths must match files under the mivaren assets; renaming a file means changing
 * its path here too.
 */
public class BoxerModel extends GeoModel<BoxerEntity> {

  @Override
  public class_2960 getModelResource(BoxerEntity animatable) {
    return class_2960.method_43902("mivaren", "geo/boxer.geo.json");
  }

  @Override
  public class_2960 getTextureResource(BoxerEntity animatable) {
    return class_2960.method_43902("mivaren", "textures/entity/boxer/boxer.png");
  }

  @Override
  public class_2960 getAnimationResource(BoxerEntity animatable) {
    return class_2960.method_43902("mivaren", "animations/boxer.animation.json");
  }
}
