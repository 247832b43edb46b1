/*
 * Goal that walks the Nightmare toward the nearest player tagged "cursed_player" while it has no
 * attack target. method_6264 picks the player once when the goal starts. method_6266 keeps the
 * goal running while that player is alive, in the same world, within 120 blocks, and no target has
 * appeared. Each tick the mob looks at the player and re-paths every 10 ticks, and stopping clears
 * the player and halts navigation.
 */
package com.mivaren.entity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class StalkPlayerGoal extends class_1352 {

    private final NightmareEntity mob;
    private final double speed;
    private class_3222 target;
    /**
     * Counts down ticks between path recalculations; it is reset to 0 on stop, so the first tick
     * after a restart paths at once.
     */
    private int recalcCooldown;

    public StalkPlayerGoal(NightmareEntity mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (mob.method_5968() != null) return false;
        target = findNearestCursedPlayer();
        // A player beyond 120 blocks is not picked, as method_6266 would drop them at once.
        return target != null && mob.method_5858(target) < 120.0 * 120.0;
    }

    @Override
    public boolean method_6266() {
        return target != null && target.method_5805() && mob.method_5968() == null
                && target.method_37908() == mob.method_37908()
                && mob.method_5858(target) < 120.0 * 120.0;
    }

    @Override
    public void method_6270() {
        target = null;
        recalcCooldown = 0;
        // Stopping navigation keeps the mob from walking on toward a player it no longer follows.
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (target == null) return;
        mob.method_5988().method_6226(target, 30.0F, 30.0F);

        if (--recalcCooldown <= 0) {
            // Re-pathing only every 10 ticks keeps path searches rare while the player moves.
            recalcCooldown = 10;
            mob.method_5942().method_6335(target, speed);
        }
    }

    private class_3222 findNearestCursedPlayer() {
        // Applies the same filter as NightmareEntity's own search, tagged players in the mob's
        // world ranked by squared distance, and returns null off the server or when none qualify.
        if (!(mob.method_37908() instanceof class_3218 world)) return null;
        class_3222 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_3222 p : world.method_8503().method_3760().method_14571()) {
            if (p.method_37908() != world) continue;
            if (!p.method_5752().contains("cursed_player")) continue;
            double d = mob.method_5858(p);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }
}
