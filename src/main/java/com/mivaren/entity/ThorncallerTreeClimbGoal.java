/*
 * A climbing behaviour for ThorncallerEntity. When it has a living target 4 to 24 blocks away, it
 * now and then walks to the nearest log column at least three blocks tall and pushes itself up
 * that column. method_6264 gates the attempt and stores trunkBase. method_6269 starts navigation
 * toward it. method_6268 steers toward the trunk until it is within 1.6 blocks, then adds upward
 * velocity on each call until the trunk's top or the climb-tick limit is reached, and method_6266
 * reports that end. method_6270 clears trunkBase and sets a cooldown that only method_6264 counts
 * down.
 */
package com.mivaren.entity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

public class ThorncallerTreeClimbGoal extends class_1352 {

    /**
     * Truncated to 6 for the block scan, which gives a 13 by 13 square. The unrounded value plus
     * 0.5 sets the continuation bound in method_6266.
     */
    private static final double SEARCH_RADIUS = 6.0;
    private static final int MIN_TRUNK_HEIGHT = 3;
    /**
     * Counts only calls of method_6268 spent rising next to the trunk. Walking toward the trunk
     * does not use up this budget.
     */
    private static final int MAX_CLIMB_TICKS = 60;
    private static final int COOLDOWN_TICKS = 200;
    private static final double CLIMB_SPEED = 0.16;

    /**
     * Squared distances: the target must be between 4 and 24 blocks away.
     */
    private static final double MIN_TARGET_DIST_SQ = 16.0;
    private static final double MAX_TARGET_DIST_SQ = 24.0 * 24.0;

    private final ThorncallerEntity thorncaller;
    private class_2338 trunkBase;
    private int climbTicks;
    private int cooldown;

    public ThorncallerTreeClimbGoal(ThorncallerEntity thorncaller) {
        this.thorncaller = thorncaller;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
    }

    @Override
    public boolean method_6264() {
        // The cooldown only decreases here, one step per refused call. After method_6270, this
        // method refuses 200 times before it checks anything else.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        class_1309 target = thorncaller.method_5968();
        if (target == null || !target.method_5805() || !thorncaller.method_24828()) {
            return false;
        }
        double distSq = thorncaller.method_5858(target);
        if (distSq < MIN_TARGET_DIST_SQ || distSq > MAX_TARGET_DIST_SQ) {
            return false;
        }
        // Only a result of 0 from method_43048(140) passes. The check comes after the cheap ones,
        // so the block scan in findClimbableTrunk runs rarely.
        if (thorncaller.method_6051().method_43048(140) != 0) {
            return false;
        }

        trunkBase = findClimbableTrunk();
        return trunkBase != null;
    }

    @Override
    public void method_6269() {
        climbTicks = 0;
        if (trunkBase != null) {
            thorncaller.method_5942().method_6337(
                trunkBase.method_10263() + 0.5,
                trunkBase.method_10264(),
                trunkBase.method_10260() + 0.5,
                1.1
            );
        }
    }

    @Override
    public boolean method_6266() {
        if (trunkBase == null || climbTicks >= MAX_CLIMB_TICKS) {
            return false;
        }
        double dx = trunkBase.method_10263() + 0.5 - thorncaller.method_23317();
        double dz = trunkBase.method_10260() + 0.5 - thorncaller.method_23321();
        // Only horizontal distance counts, so gaining height never ends the climb. The bound is the
        // corner of the search square seen from anywhere in the start block (6.5 blocks on each
        // axis), so every trunk the search accepts can be reached.
        return dx * dx + dz * dz < 2 * (SEARCH_RADIUS + 0.5) * (SEARCH_RADIUS + 0.5);
    }

    @Override
    public void method_6268() {
        if (trunkBase == null) {
            return;
        }
        double dx = trunkBase.method_10263() + 0.5 - thorncaller.method_23317();
        double dz = trunkBase.method_10260() + 0.5 - thorncaller.method_23321();
        double horizDist = Math.sqrt(dx * dx + dz * dz);

        // Beyond 1.6 blocks the goal keeps re-aiming at the trunk at the entity's current height,
        // and it returns before climbTicks grows.
        if (horizDist > 1.6) {
            thorncaller.method_5942().method_6337(
                trunkBase.method_10263() + 0.5,
                thorncaller.method_23318(),
                trunkBase.method_10260() + 0.5,
                1.1
            );
            return;
        }

        // Example: a base at y 64 with five logs. At y 68.7 the floor gives 4 and the climb goes
        // on; at y 69.0 it gives 5 and the climb ends.
        int climbedAbove = floor(thorncaller.method_23318()) - trunkBase.method_10264();
        if (climbedAbove >= trunkHeight(thorncaller.method_37908(), trunkBase)) {
            // Setting climbTicks to the limit makes method_6266 return false. Reaching the top
            // therefore ends the goal by the same path as running out of ticks.
            climbTicks = MAX_CLIMB_TICKS;
            return;
        }

        climbTicks++;
        // A 0.06 pull toward the trunk center keeps the entity against the logs. Within 0.05
        // blocks the pull is dropped, so dividing by a near-zero horizDist cannot produce a huge
        // push.
        double pushX = horizDist > 0.05 ? (dx / horizDist) * 0.06 : 0.0;
        double pushZ = horizDist > 0.05 ? (dz / horizDist) * 0.06 : 0.0;
        thorncaller.method_18800(pushX, CLIMB_SPEED, pushZ);
        thorncaller.field_6037 = true;
        thorncaller.field_6017 = 0.0f;
    }

    @Override
    public void method_6270() {
        trunkBase = null;
        cooldown = COOLDOWN_TICKS;
        thorncaller.method_5942().method_6340();
    }

    // Rounds toward negative infinity.
    private static int floor(double value) {
        // The cast truncates toward zero, which is one too high for negative fractions. For
        // example, -2.3 casts to -2, which is above the value, so -3 is returned.
        int floor = (int) value;
        return value < floor ? floor - 1 : floor;
    }

    /**
     * Only the entity's own block layer is scanned, so a trunk counts only if it has a log exactly
     * at the entity's feet level. The nearest one by squared offset wins.
     */
    private class_2338 findClimbableTrunk() {
        class_2338 origin = thorncaller.method_24515();
        class_1937 world = thorncaller.method_37908();
        class_2338 best = null;
        long bestDistSq = Long.MAX_VALUE;
        int r = (int) SEARCH_RADIUS;
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                class_2338 base = origin.method_10069(dx, 0, dz);
                if (!isLog(world.method_8320(base))) {
                    continue;
                }
                if (trunkHeight(world, base) < MIN_TRUNK_HEIGHT) {
                    continue;
                }
                // The strict less-than keeps the first of equal distances. Because dx is the outer
                // loop, a log at offset (0,-1) beats one at (1,0).
                long distSq = (long) dx * dx + (long) dz * dz;
                if (distSq < bestDistSq) {
                    bestDistSq = distSq;
                    best = base;
                }
            }
        }
        return best;
    }

    private static int trunkHeight(class_1937 world, class_2338 base) {
        int height = 0;
        class_2338.class_2339 mutable = base.method_25503();
        // The cap of 12 bounds both this loop and how high a climb can go. A base that is not a
        // log gives 0, which the search rejects against MIN_TRUNK_HEIGHT.
        while (height < 12 && isLog(world.method_8320(mutable))) {
            height++;
            mutable.method_10098(class_2350.field_11036);
        }
        return height;
    }

    private static boolean isLog(class_2680 state) {
        return state.method_26164(class_3481.field_15475);
    }
}
