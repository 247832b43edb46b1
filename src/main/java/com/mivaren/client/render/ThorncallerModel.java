/*
 * Points GeckoLib at the three thorncaller asset files in the mivaren namespace. Each getter
 * ignores the entity it receives, so every Thorncaller uses the same geometry, texture and
 * animations, and renaming a file means changing its path here.
 */
package com.mivaren.client.render;

import com.mivaren.entity.ThorncallerEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class ThorncallerModel extends GeoModel<ThorncallerEntity> {

  @Override
  public class_2960 getModelResource(ThorncallerEntity animatable) {
    return class_2960.method_43902("mivaren", "geo/thorncaller.geo.json");
  }

  @Override
  public class_2960 getTextureResource(ThorncallerEntity animatable) {
    return class_2960.method_43902("mivaren", "textures/entity/thorncaller/thorncaller.png");
  }

  @Override
  public class_2960 getAnimationResource(ThorncallerEntity animatable) {
    return class_2960.method_43902("mivaren", "animations/thorncaller.animation.json");
  }
}
