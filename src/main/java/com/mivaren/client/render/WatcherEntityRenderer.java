/*
 * Draws the Watcher with a class_572 model built from the layer at class_5602.field_27638, through
 * the class_927 base with 0.5F as its third argument. One fixed mivaren texture, built once,
 * serves every Watcher.
 */
package com.mivaren.client.render;

import com.mivaren.entity.WatcherEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;

public class WatcherEntityRenderer extends class_927<WatcherEntity, class_572<WatcherEntity>> {

  private static final class_2960 TEXTURE =
    class_2960.method_43902("mivaren", "textures/entity/watcher/watcher.png");

  public WatcherEntityRenderer(class_5617.class_5618 context) {
    super(
      context,
      new class_572<>(context.method_32167(class_5602.field_27638)),
      0.5F);
  }

  @Override
  public class_2960 method_3931(WatcherEntity entity) {
    return TEXTURE;
  }
}
