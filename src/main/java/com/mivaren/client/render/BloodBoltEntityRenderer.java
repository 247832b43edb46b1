package com.mivaren.client.render;

import com.mivaren.entity.BloodBoltEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class BloodBoltEntityRenderer extends class_897<BloodBoltEntity> {
  public BloodBoltEntityRenderer(class_5617.class_5618 context) {
    super(context);
  }

  @Override
  public class_2960 method_3931(BloodBoltEntity entity) {
    // Borrows the vanilla snowball texture, so no mivaren asset has to exist for it.
    return new class_2960("minecraft", "textures/item/snowball.png");
  }
}
