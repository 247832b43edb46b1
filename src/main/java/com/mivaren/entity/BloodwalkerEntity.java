/*
 * A class_1642 mob that builds up a ground shockwave while its target stays close. Each server
 * tick either advances an active wave, drawing a ring that widens by half a block, or updates
 * waveCharge; a full charge plays a sound and starts a wave. On the tenth wave tick, nearby
 * players are damaged, knocked back and given an effect unless they block with a
 * CrimsonShieldItem.
 */
package com.mivaren.entity;

import com.mivaren.item.CrimsonShieldItem;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class BloodwalkerEntity extends class_1642 {

  /**
   * While isWaveActive, waveProgress counts from 1 to 10 and waveCharge stays frozen; otherwise
   * waveCharge moves toward 100.
   */
  private int waveCharge = 0;
  private boolean isWaveActive = false;
  private int waveProgress = 0;

  public BloodwalkerEntity(class_1299<? extends class_1642> entityType, class_1937 world) {
    super(entityType, world);
  }

  public static class_5132.class_5133 createBloodwalkerAttributes() {
    return class_1588.method_26918()
      .method_26867(class_5134.field_23727)
      .method_26868(class_5134.field_23716, 24.0)
      .method_26868(class_5134.field_23719, 0.28)
      .method_26868(class_5134.field_23721, 4.0)
      .method_26868(class_5134.field_23724, 2.0);
  }

  @Override
  protected boolean method_7216() {
    return false;
  }

  @Override
  protected void method_5959() {
    this.field_6201.method_6277(0, new class_1347(this));
    this.field_6201.method_6277(2, new class_1366(this, 1.0, false)); // higher priority
    this.field_6201.method_6277(6, new class_1394(this, 1.0));  // idle only when no target
    this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 8.0f));
    this.field_6201.method_6277(8, new class_1376(this));

    this.field_6185.method_6277(1, new class_1399(this));
    this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
  }


  @Override
  public void method_5773() {
    super.method_5773();

    // Everything below runs on the server only, which is what makes the class_3218 casts here and
    // in both helpers valid.
    if (!this.method_37908().method_8608()) {
      if (isWaveActive) {
        waveProgress++;

        // waveProgress is raised before use, so the rings run from radius 0.5 up to 5.0.
        double currentRadius = waveProgress * 0.5;
        class_3218 world = (class_3218) this.method_37908();

        // Steps of 10 degrees give 36 points with two particles each, so 72 particles per tick.
        for (int i = 0; i < 360; i += 10) {
          double angle = i * Math.PI / 180;
          double x = this.method_23317() + Math.cos(angle) * currentRadius;
          double z = this.method_23321() + Math.sin(angle) * currentRadius;

          world.method_14199(
            class_2398.field_17430,
            x, this.method_23318() + 0.1, z,
            1, 0, 0, 0, 0
          );
          world.method_14199(
            class_2398.field_11237,
            x, this.method_23318() + 0.2, z,
            1, 0, 0, 0, 0
          );
        }

        // Damage lands once, on the tick the ring reaches 5.0, after that ring is drawn.
        if (waveProgress >= 10) {
          dealShockWaveDamage();
          isWaveActive = false;
          waveProgress = 0;
        }

      } else {

        // Example: 60 close ticks followed by 20 ticks away leave a charge of 40, so 60 more close
        // ticks are needed before a wave.
        if (this.method_5968() != null && this.method_5739(this.method_5968()) < 6.0) {
          waveCharge++;
          if (waveCharge >= 100) {
            startShockWave();
            waveCharge = 0;
          }
        } else {
          waveCharge = Math.max(0, waveCharge - 1);
        }
      }
    }
  }

  private void startShockWave() {
    class_3218 world = (class_3218) this.method_37908();
    world.method_8396(
      null,
      this.method_24515(),
      class_3417.field_15152,
      class_3419.field_15251,
      1.0f,
      0.5f
    );
    isWaveActive = true;
    waveProgress = 0;
  }

  private void dealShockWaveDamage() {
    class_3218 world = (class_3218) this.method_37908();
    // The search area is the mob's box grown by 5, so players in its corners can be farther than
    // the ring's radius and still be hit.
    List<class_1657> players = world.method_8390(
      class_1657.class,
      this.method_5829().method_1014(5.0),
      entity -> true
    );

    for (class_1657 player : players) {
      // A player is shielded only while method_6039 is true and the method_6030 stack holds a
      // CrimsonShieldItem; shielded players take no damage and get the sound and method_7284(true)
      // instead.
      boolean isUsingCrimsonShield = player.method_6039()
        && player.method_6030().method_7909() instanceof CrimsonShieldItem;

      if (isUsingCrimsonShield) {
        world.method_8396(
          null,
          player.method_24515(),
          class_3417.field_15150,
          class_3419.field_15248,
          1.0f,
          0.8f
        );
        player.method_7284(true);
      } else {
        player.method_5643(this.method_48923().method_48812(this), 10.0f);

        // The vector points from the player to the mob, and vanilla knockback pushes opposite to
        // the given direction, so the player is driven away from the mob.
        double dX = this.method_23317() - player.method_23317();
        double dZ = this.method_23321() - player.method_23321();
        player.method_6005(1.5, dX, dZ);

        player.method_6092(
          new class_1293(class_1294.field_5909, 60, 1, false, false, true)
        );
      }
    }
  }

  // Disable SFx
  @Override
  public class_3414 method_5994() {
    return null;
  }

  @Override
  public class_3414 method_6011(class_1282 source) {
    return null;
  }

  @Override
  public class_3414 method_6002() {
    return null;
  }

}
