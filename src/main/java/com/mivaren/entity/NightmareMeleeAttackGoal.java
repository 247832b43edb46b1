/*
 * Melee attack goal that passes its speed and pause flag straight to class_1366 and changes only
 * the reach used against targets.
 */
package com.mivaren.entity;

import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1366;

/**
 * Atak wrecz o stalym zasiegu (kwadrat odleglosci 5.0).
 */
public class NightmareMeleeAttackGoal extends class_1366 {

    private static final double ATTACK_RANGE_SQUARED = 5.0D;

    public NightmareMeleeAttackGoal(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        super(mob, speed, pauseWhenMobIdle);
    }

    @Override
    protected double method_6289(class_1309 entity) {
        // The value is squared, so 5.0 gives a reach of about 2.24 blocks for every target.
        return ATTACK_RANGE_SQUARED;
    }
}
