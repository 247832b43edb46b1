/*
 * A thrown class_3857 projectile that drops one dark-red dust particle on each server tick. When
 * it hits anything but its owner, it deals DAMAGE, gives living targets a 60-tick effect, bursts
 * into particles and removes itself. Block hits also burst and remove it, and with no hit it is
 * removed once field_6012 passes MAX_AGE_TICKS.
 */
package com.mivaren.entity;

import com.mivaren.ModEntities;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.joml.Vector3f;

public class BloodClotEntity extends class_3857 {
    public static final float DAMAGE = 5.0f;
    private static final int MAX_AGE_TICKS = 100;

    public BloodClotEntity(class_1299<? extends BloodClotEntity> entityType, class_1937 world) {
        super(entityType, world);
    }

    public BloodClotEntity(class_1937 world, class_1309 owner) {
        super(ModEntities.BLOOD_CLOT, owner, world);
    }

    @Override
    protected class_1792 method_16942() {
        return class_1802.field_8162;
    }

    @Override
    protected float method_7490() {
        return 0.03F;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // field_6012 is read after super advances it; on the first tick past 100 the clot is
        // removed and the return skips that tick's particle.
        if (field_6012 > MAX_AGE_TICKS) {
            method_31472();
            return;
        }

        // Only one particle is spawned per tick, so the gap between trail particles equals the
        // distance moved each tick.
        if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                new class_2390(new Vector3f(0.5F, 0.0F, 0.0F), 0.8F),
                this.method_23317(), this.method_23318(), this.method_23321(),
                1, 0.01, 0.01, 0.01, 0.0
            );
        }
    }

    @Override
    protected void method_7454(class_3966 hitResult) {
        super.method_7454(hitResult);
        if (this.method_37908().field_9236) return;

        class_1297 target = hitResult.method_17782();
        class_1297 owner = method_24921();

        // A hit on the owner returns before damage or removal, so the clot is not used up on the
        // entity that threw it.
        if (target == owner) return;

        // Without an owner, the clot itself fills the second source slot.
        class_1282 damageSource = this.method_37908().method_48963().method_48811(this, owner != null ? owner : this);

        target.method_5643(damageSource, DAMAGE);

        // Non-living targets still take the damage above but get no effect.
        if (target instanceof class_1309 livingTarget) {
            livingTarget.method_6092(new class_1293(class_1294.field_5911, 60, 0));
        }

        spawnImpactParticles();
        method_31472();
    }

    @Override
    protected void method_24920(class_3965 hitResult) {
        super.method_24920(hitResult);
        if (!this.method_37908().field_9236) {
            spawnImpactParticles();
            method_31472();
        }
    }

    private void spawnImpactParticles() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                new class_2390(new Vector3f(0.5F, 0.0F, 0.0F), 1.4F),
                this.method_23317(), this.method_23318(), this.method_23321(),
                12, 0.15, 0.15, 0.15, 0.0
            );
        }
    }
}
