package com.mivaren.client.render;

import com.mivaren.entity.BloodClotEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class BloodClotEntityRenderer extends class_897<BloodClotEntity> {

  public BloodClotEntityRenderer(class_5617.class_5618 context) {
    super(context);
  }

  @Override
  public class_2960 method_3931(BloodClotEntity entity) {
    // Same vanilla snowball texture as the bolt renderer, so both projectiles share one look.
    return new class_2960("minecraft", "textures/item/snowball.png");
  }
}
