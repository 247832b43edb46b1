/*
 * A class_1665 projectile that leaves a two-colour dust trail on each server tick and strikes
 * living entities for DAMAGE. On any entity or block hit it plays an impact burst and is removed
 * on the server. Both constructors run init, so both get the same flags and base damage. Without a
 * hit it is removed once ticksAlive passes MAX_LIFE_TICKS.
 */
package com.mivaren.entity;

import com.mivaren.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5743;

import org.joml.Vector3f;

public class BloodBoltEntity extends class_1665 {
  private static final float DAMAGE = 12.0F;
  /**
   * Removal happens on the 61st tick, the first time ticksAlive exceeds 60.
   */
  private static final int MAX_LIFE_TICKS = 60;

  // OUTER trail (RGB) = darker & denser
  private static final Vector3f TRAIL_COLOR = new Vector3f(0.50f, 0.02f, 0.02f);

  // INNER core (RGB) = brighter / lighter red
  private static final Vector3f CORE_COLOR  = new Vector3f(0.95f, 0.15f, 0.15f);

  private int ticksAlive = 0;

  public BloodBoltEntity(class_1299<? extends BloodBoltEntity> type, class_1937 world) {
    super(type, world);
    init();
  }

  public BloodBoltEntity(class_1937 world, class_1309 owner) {
    super(ModEntities.BLOOD_BOLT, world);
    method_7432(owner);
    // x and z match the owner; y is 0.1 below the owner's method_23320 value.
    method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    init();
  }

  private void init() {
    method_5875(true);
    field_7572 = class_1665.class_1666.field_7592;
    method_7438(DAMAGE);
  }

  @Override
  public void method_5773() {
    // super runs first, so this tick's movement is done and spawnTrail can span the old position
    // to the new one.
    super.method_5773();

    if (method_37908() instanceof class_3218 server) {
      spawnTrail(server);
    }

    ticksAlive++;
    if (ticksAlive > MAX_LIFE_TICKS) {
      method_31472();
    }
  }

  private void spawnTrail(class_3218 world) {
    class_243 pos = method_19538();
    class_243 prev = new class_243(field_6014, field_6036, field_5969);
    class_243 step = pos.method_1020(prev);

    // Outer tail: quasi-stationary DUST (acts like a wake behind)
    int steps = Math.max(1, (int) Math.ceil(step.method_1033() * 5));
    // One dust particle per fifth of a block moved, with at least one. A 1.3-block move gives
    // ceil(6.5) = 7 particles at t = 0 to 6/7; t never reaches 1, so the head is left to the core
    // burst.
    for (int i = 0; i < steps; i++) {
      double t = (double) i / steps;
      world.method_14199(
        new class_2390(TRAIL_COLOR, 1.1f),
        prev.field_1352 + step.field_1352 * t,
        prev.field_1351 + step.field_1351 * t,
        prev.field_1350 + step.field_1350 * t,
        1,
        0, 0, 0,
        0
      );
    }

    // Inner bright core: small DUST_COLOR_TRANSITION burst at head
    world.method_14199(
      new class_5743(CORE_COLOR, TRAIL_COLOR, 1.6f),
      pos.field_1352, pos.field_1351, pos.field_1350,
      2,
      0.03, 0.03, 0.03,
      0
    );
  }

  /**
   * super is not called, so all entity-hit handling is here: only living targets take damage, but
   * any server-side hit still bursts and removes the bolt.
   */
  @Override
  protected void method_7454(class_3966 result) {
    // Server-only damage
    if (!method_37908().field_9236 && result.method_17782() instanceof class_1309 living) {
      living.method_5643(
        method_37908().method_48963().method_48815(this, method_24921()),
        DAMAGE
      );
    }

    // Impact FX (server-only)
    if (!method_37908().field_9236) {
      impactBurst();
      method_31472();
    }
  }

  @Override
  protected void method_24920(class_3965 result) {
    // super runs first, so class_1665's own block-hit handling happens before the burst and
    // removal.
    super.method_24920(result);

    // Impact FX (server-only)
    if (!method_37908().field_9236) {
      impactBurst();
      method_31472();
    }
  }

  private void impactBurst() {
    if (method_37908() instanceof class_3218 world) {
      class_243 pos = method_19538();

      // Subtle sound
      world.method_8396(
        null,
        method_24515(),
        class_3417.field_15152,
        class_3419.field_15248,
        0.5f,
        1.4f
      );

      // Bigger dust burst on impact (inner core color)
      world.method_14199(
        new class_2390(CORE_COLOR, 1.8f),
        pos.field_1352, pos.field_1351, pos.field_1350,
        20,
        0.20, 0.20, 0.20,
        0
      );

      // Small pop FX
      world.method_14199(
        class_2398.field_11236,
        pos.field_1352, pos.field_1351, pos.field_1350,
        1,
        0, 0, 0,
        0
      );
    }
  }

  @Override
  protected class_1799 method_7445() {
    // Returns the shared empty stack rather than an item.
    return class_1799.field_8037;
  }
}
