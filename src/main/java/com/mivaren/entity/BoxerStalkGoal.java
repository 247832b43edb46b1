/*
 * A goal that follows the nearest eligible server player within 100 blocks while the boxer has no
 * attack target. Choosing the player and continuing both require no target, and continuing also
 * needs that player alive, in the same world and in range. Each tick it keeps looking at the
 * player and re-paths every 10 ticks. Stopping clears the player and cooldown and halts
 * navigation.
 */
package com.mivaren.entity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Hedefi yokken en yakın oyuncuyu uzaktan takip eder ve ona bakar.
 */
public class BoxerStalkGoal extends class_1352 {

    /**
     * Compared against squared distance, so the real limit is 100² = 10000.
     */
    private static final double MAX_STALK_DIST = 100.0;
    private static final int RECALC_TICKS = 10;

    private final BoxerEntity mob;
    private final double speed;
    private class_3222 target;
    /**
     * Zero at start and after stopping, so the first tick paths immediately.
     */
    private int recalcCooldown;

    public BoxerStalkGoal(BoxerEntity mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (mob.method_5968() != null) return false; // attack goal'a bırak
        // A player beyond 100 blocks is not picked, as method_6266 would drop them at once.
        target = findNearestPlayer();
        return target != null && mob.method_5858(target) < MAX_STALK_DIST * MAX_STALK_DIST;
    }

    @Override
    public boolean method_6266() {
        return target != null
                && target.method_5805()
                && mob.method_5968() == null
                && target.method_37908() == mob.method_37908()
                && mob.method_5858(target) < MAX_STALK_DIST * MAX_STALK_DIST;
    }

    @Override
    public void method_6270() {
        target = null;
        recalcCooldown = 0;
        // Halts the path left from stalking so the next goal starts from rest.
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (target == null) return;

        // Hedefe bak
        mob.method_5988().method_6226(target, 30f, 30f);

        // Her 10 tick'te bir navigasyon güncelle
        if (--recalcCooldown <= 0) {
            recalcCooldown = RECALC_TICKS;
            mob.method_5942().method_6335(target, speed);
        }
    }

    /**
     * Only players in this world who pass both mode checks count. Strict less-than keeps the first
     * player found on equal distances, and a non-server world yields null.
     */
    private class_3222 findNearestPlayer() {
        if (!(mob.method_37908() instanceof class_3218 world)) return null;
        class_3222 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_3222 p : world.method_8503().method_3760().method_14571()) {
            if (p.method_37908() != world || p.method_7325() || p.method_7337()) continue;
            double d = mob.method_5858(p);
            if (d < best) { best = d; nearest = p; }
        }
        return nearest;
    }
}
