/*
 * A hiding behaviour for ThorncallerEntity. When a target 5 to 20 blocks away passes method_6369
 * on method_5985(), it now and then walks to a block just behind the nearest log or
 * field_15503-tagged block, as seen from the target. method_6264 gates the attempt and stores
 * hideSpot, and method_6269 sends navigation there. method_6268 counts ticks, re-sends the path
 * when method_6357 holds and the entity is still over two blocks off, and turns toward the target.
 * method_6266 ends hiding after 50 ticks or once the target is within 3 blocks. method_6270 clears
 * hideSpot and sets a cooldown that method_6264 counts down.
 */
package com.mivaren.entity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

public class ThorncallerTreeHideGoal extends class_1352 {

    private static final double SEARCH_RADIUS = 8.0;
    private static final double MIN_TARGET_DIST_SQ = 25.0;
    private static final double MAX_TARGET_DIST_SQ = 20.0 * 20.0;
    private static final int HIDE_TICKS = 50;
    private static final int COOLDOWN_TICKS = 160;

    private final ThorncallerEntity thorncaller;
    private class_2338 hideSpot;
    private int hideTicks;
    private int cooldown;

    public ThorncallerTreeHideGoal(ThorncallerEntity thorncaller) {
        this.thorncaller = thorncaller;
        // Unlike the climb goal, this goal claims only field_18405.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // The cooldown is counted down only inside this method, one step per refused call.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        class_1309 target = thorncaller.method_5968();
        if (target == null || !target.method_5805()) {
            return false;
        }
        double distSq = thorncaller.method_5858(target);
        // 25 and 400 are squares, so the target must be between 5 and 20 blocks away.
        if (distSq < MIN_TARGET_DIST_SQ || distSq > MAX_TARGET_DIST_SQ) {
            return false;
        }
        if (!thorncaller.method_5985().method_6369(target)) {
            return false;
        }
        // Only a result of 0 from method_43048(160) passes. The check sits before findHideSpot, so
        // the 17 by 17 scan runs rarely.
        if (thorncaller.method_6051().method_43048(160) != 0) {
            return false;
        }
        hideSpot = findHideSpot(target);
        return hideSpot != null;
    }

    @Override
    public void method_6269() {
        hideTicks = 0;
        if (hideSpot != null) {
            thorncaller.method_5942().method_6337(
                hideSpot.method_10263() + 0.5,
                hideSpot.method_10264(),
                hideSpot.method_10260() + 0.5,
                1.15
            );
        }
    }

    @Override
    public boolean method_6266() {
        if (hideSpot == null || hideTicks >= HIDE_TICKS) {
            return false;
        }
        class_1309 target = thorncaller.method_5968();
        // 9.0 is 3 blocks squared, so a target closing in ends the hiding. A missing target does
        // not end it, which leaves HIDE_TICKS as the only limit.
        return target == null || thorncaller.method_5858(target) > 9.0;
    }

    @Override
    public void method_6268() {
        // hideTicks grows on every call, whether the entity is moving or not, so the goal lasts at
        // most 50 calls.
        hideTicks++;
        if (thorncaller.method_5942().method_6357() && hideSpot != null) {
            double dx = hideSpot.method_10263() + 0.5 - thorncaller.method_23317();
            double dz = hideSpot.method_10260() + 0.5 - thorncaller.method_23321();
            // 4.0 is 2 blocks squared; closer than that, no new path is issued.
            if (dx * dx + dz * dz > 4.0) {
                thorncaller.method_5942().method_6337(
                    hideSpot.method_10263() + 0.5,
                    hideSpot.method_10264(),
                    hideSpot.method_10260() + 0.5,
                    1.15
                );
            }
        }
        class_1309 target = thorncaller.method_5968();
        if (target != null) {
            thorncaller.method_5988().method_6226(target, 30.0f, 30.0f);
        }
    }

    @Override
    public void method_6270() {
        hideSpot = null;
        cooldown = COOLDOWN_TICKS;
    }

    /**
     * Only the entity's own block layer is searched, and its own column is skipped. The nearest
     * cover by squared offset is chosen, and ties keep the first one found.
     */
    private class_2338 findHideSpot(class_1309 target) {
        class_2338 origin = thorncaller.method_24515();
        class_1937 world = thorncaller.method_37908();
        class_2338 bestCover = null;
        long bestDistSq = Long.MAX_VALUE;
        int r = (int) SEARCH_RADIUS;
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (dx == 0 && dz == 0) {
                    continue;
                }
                class_2338 cover = origin.method_10069(dx, 0, dz);
                if (!isCoverBlock(world.method_8320(cover))) {
                    continue;
                }
                long distSq = (long) dx * dx + (long) dz * dz;
                if (distSq < bestDistSq) {
                    bestDistSq = distSq;
                    bestCover = cover;
                }
            }
        }
        if (bestCover == null) {
            return null;
        }
        // Spot behind the cover relative to the target.
        double awayX = bestCover.method_10263() + 0.5 - target.method_23317();
        double awayZ = bestCover.method_10260() + 0.5 - target.method_23321();
        // Example: cover at (10,64,10) and target at (10.5,y,5.5). The away vector is (0,5), its
        // length is 5 and the unit vector is (0,1), so the spot is (10,64,11) on the far side of
        // the cover.
        double len = Math.sqrt(awayX * awayX + awayZ * awayZ);
        // A target standing over the cover's center gives no direction to move away in, so no spot
        // is returned.
        if (len < 0.001) {
            return null;
        }
        awayX /= len;
        awayZ /= len;
        class_2338 spot = new class_2338(
            (int) Math.floor(bestCover.method_10263() + 0.5 + awayX),
            bestCover.method_10264(),
            (int) Math.floor(bestCover.method_10260() + 0.5 + awayZ)
        );
        // The block under the chosen spot is tested through its method_26220 shape. A spot that
        // fails makes the whole search return null; the next-nearest cover is never tried.
        if (world.method_8320(spot.method_10074()).method_26220(world, spot.method_10074()).method_1110()) {
            return null;
        }
        return spot;
    }

    private static boolean isCoverBlock(class_2680 state) {
        // Either tag makes a block count as cover. field_15475 is the same tag the climb goal uses
        // for logs.
        return state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503);
    }
}
