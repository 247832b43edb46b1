/*
 * Renders the Bloodwalker entirely through the inherited class_3886 renderer, swapping in one
 * mivaren texture whose identifier is built once and returned for every entity.
 */
package com.mivaren.client.render;

import net.minecraft.class_1642;
import net.minecraft.class_2960;
import net.minecraft.class_3886;
import net.minecraft.class_5617;

public class BloodwalkerEntityRenderer extends class_3886 {

  private static final class_2960 TEXTURE =
    class_2960.method_43902("mivaren", "textures/entity/bloodwalker/bloodwalker.png");

  public BloodwalkerEntityRenderer(class_5617.class_5618 context) {
    super(context);
  }

  @Override
  public class_2960 method_4163(class_1642 entity) {
    return TEXTURE;
  }

}
