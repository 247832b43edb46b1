/*
 * Tests the Boxer boss on a started server. It covers where the colosseum goes once the curse
 * begins, how the Boxer finds and reaches targets, and its phase changes by health. It also covers
 * its leap, wave, charge and per-phase attacks, and what its death saves and drops. Helpers break
 * the monolith to start the curse, spawn Boxers at y 64 and tick until a condition holds. The
 * checks read MivaRenWorldState, positions, velocities and recorded sounds.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.entity.BoxerEntity;
import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.ThorncallerBossState;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1542;
import net.minecraft.class_1934;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class BoxerTest {
    /**
     * The saved state is fetched from the running server on each call, so it follows whichever
     * server the test started.
     */
    private static MivaRenWorldState state() { return MivaRenWorldState.getServerState(Host.server); }

    /** Breaks the monolith placed at the join, which curses every online player. */
    private static void curse(class_3222 player) {
        MivaRenWorldState s = state();
        // The monolith is scanned as a 3 by 3 by 3 cube from its saved corner, and only blocks
        // still of the MONOLIT type are broken.
        for (int dx = 0; dx < 3; dx++) for (int dy = 0; dy < 3; dy++) for (int dz = 0; dz < 3; dz++) {
            class_2338 pos = new class_2338(s.monolitX + dx, s.monolitY + dy, s.monolitZ + dz);
            if (player.method_51469().method_8320(pos).method_27852(ModBlocks.MONOLIT)) Host.breakBlock(player, pos);
        }
        assertTrue(s.isCurseActive && player.method_5752().contains("cursed_player"));
    }

    private static List<BoxerEntity> boxers(class_3218 world) {
        // The box reaches 20000 blocks each way and the full height from -64 to 320, so Boxers far
        // from the origin are still counted.
        return world.method_8390(BoxerEntity.class, new class_238(-20000, -64, -20000, 20000, 320, 20000), e -> true);
    }

    private static BoxerEntity spawnBoxer(class_3218 world, double x, double z) {
        BoxerEntity boxer = ModEntities.BOXER.method_5883(world);
        boxer.method_5808(x, 64, z, 0, 0);
        world.method_8649(boxer);
        return boxer;
    }

    private static boolean tickUntil(BooleanSupplier done) {
        for (int i = 0; i < 800; i++) {
            Host.tick(1);
            // The condition is checked only after each tick. After 800 ticks without it, the
            // helper returns false so the caller's assert fails instead of looping forever.
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    @Test
    void theColosseumIsPlacedInTheNearestDesertAndTheBoxerSpawnsAtItsCentre() {
        Host.startServer();
        class_3222 player = Host.join("Alex", 0);
        class_3218 world = player.method_51469();
        // Two deserts lie 4000 and 9000 blocks east, and the closer one must be chosen.
        world.setBiome(4000, 0, class_1972.field_9424);
        world.setBiome(9000, 0, class_1972.field_9424);
        curse(player);
        Host.tick(100);
        MivaRenWorldState s = state();
        assertTrue(s.boxerArenaPlaced && s.boxerSpawned);
        assertEquals(4000, s.arenaX);
        // The saved height is 77, and the checked blocks at y 63 and 64 near x 4000 show the
        // structure was written into the world.
        assertEquals(77, s.arenaY);
        assertTrue(world.method_8320(new class_2338(3996, 64, -4)).method_27852(class_2246.field_9979));
        assertTrue(world.method_8320(new class_2338(4000, 63, 0)).method_27852(class_2246.field_10102));
        // Exactly one Boxer exists, at x 4000.5, the centre of the block at the colosseum's x.
        assertEquals(1, boxers(world).size());
        assertEquals(4000.5, boxers(world).get(0).method_23317());
    }

    @Test
    void withoutADesertWithin12000BlocksNothingIsSavedAndALaterCheckPlacesIt() {
        Host.startServer();
        class_3222 player = Host.join("Alex", 0);
        class_3218 world = player.method_51469();
        // A desert at 12100 lies beyond the 12000-block search, so nothing is saved or spawned.
        world.setBiome(12100, 0, class_1972.field_9424);
        curse(player);
        Host.tick(100);
        assertFalse(state().boxerArenaPlaced);
        assertEquals(0, boxers(world).size());
        // A desert added later at x -2000, z 500, about 2062 blocks away, is found by a following
        // check without cursing again.
        world.setBiome(-2000, 500, class_1972.field_9424);
        Host.tick(100);
        assertTrue(state().boxerArenaPlaced);
        assertEquals(-2000, state().arenaX);
        assertEquals(500, state().arenaZ);
    }

    @Test
    void theBoxerShowsItsBarStalksSurvivorsFromFarAndFightsThem() {
        Host.startServer();
        class_3222 builder = Host.join("Builder", 0);
        class_3222 alex = Host.join("Alex", 0);
        // The builder is switched to game mode field_9220 and stands between the two: 10 blocks
        // from the Boxer, while Alex is 90 blocks away.
        builder.method_7336(class_1934.field_9220);
        builder.method_5808(0.5, 64, 10.5, 0, 0);
        alex.method_5808(0.5, 64, 90.5, 0, 0);
        BoxerEntity boxer = spawnBoxer(alex.method_51469(), 0.5, 0.5);
        Host.tick(100);
        // The builder still sees the boss bar even though it is not chased.
        assertEquals(1, builder.bossBars.size());
        // Passing z 10 means the Boxer walked by the builder toward Alex.
        assertTrue(boxer.method_23321() > 10, "walked past the creative player toward Alex");
        // Waits up to 600 ticks for Alex to take damage.
        for (int i = 0; i < 600 && alex.method_6032() == alex.method_6063(); i++) Host.tick(1);
        assertTrue(alex.method_6032() < alex.method_6063());
    }

    @Test
    void belowTwoThirdsOfItsHealthTheBoxerEntersPhaseTwoAndSpeedsUp() {
        Host.startServer();
        class_3222 alex = Host.join("Alex", 0);
        alex.method_7336(class_1934.field_9220);
        BoxerEntity boxer = spawnBoxer(alex.method_51469(), 30.5, 30.5);
        // At 265 health the Boxer stays in phase one with speed 0.32 and no roar. At 264 it
        // switches to phase two with speed 0.39 and a roar, so the threshold lies between the two
        // values.
        boxer.method_6033(265);
        Host.tick(1);
        assertEquals(0.32, boxer.method_26825(class_5134.field_23719), 1e-9);
        assertFalse(alex.method_51469().soundsPlayed.contains("minecraft:entity.ravager.roar"));
        boxer.method_6033(264);
        Host.tick(1);
        assertEquals(0.39, boxer.method_26825(class_5134.field_23719), 1e-9);
        assertTrue(alex.method_51469().soundsPlayed.contains("minecraft:entity.ravager.roar"));
    }

    @Test
    void aTargetItCannotReachFor100TicksHasTheBoxerTeleportBehindIt() {
        Host.startServer();
        class_3222 alex = Host.join("Alex", 0);
        class_3218 world = alex.method_51469();
        // A stone wall 13 wide and 12 high at z 5 separates the Boxer at z 0.5 from Alex at z
        // 10.5.
        for (int x = -6; x <= 6; x++) for (int y = 64; y < 76; y++) world.method_8501(new class_2338(x, y, 5), class_2246.field_10340.method_9564());
        alex.method_5808(0.5, 64, 10.5, 0, 0);
        BoxerEntity boxer = spawnBoxer(world, 0.5, 0.5);
        Host.tick(1);
        for (int i = 0; i < 400 && boxer.method_23321() < 5; i++) {
            // Every 70 ticks Alex hits the Boxer for 1, while the loop waits up to 400 ticks for
            // the Boxer to get past z 5.
            if (i % 70 == 0) boxer.method_5643(world.method_48963().method_48802(alex), 1);
            Host.tick(1);
        }
        // After the teleport sound, the Boxer ends at z 9.3, give or take half a block, on the
        // wall side of Alex, and Alex has been hurt.
        assertEquals(9.3, boxer.method_23321(), 0.5);
        assertTrue(world.soundsPlayed.contains("minecraft:entity.enderman.teleport"));
        assertTrue(alex.method_6032() < alex.method_6063());
    }

    @Test
    void aBuriedBoxerBreaksFreeAndItsDeathIsSavedAndDropsTheBowAndTheKey() {
        Host.startServer();
        class_3222 alex = Host.join("Alex", 0);
        class_3218 world = alex.method_51469();
        BoxerEntity boxer = spawnBoxer(world, 30.5, 30.5);
        // The second Boxer at x 40.5 has field_10336 put into its own block and stone beside it.
        spawnBoxer(world, 40.5, 30.5);
        class_2338 beside = new class_2338(41, 64, 30);
        world.method_8501(beside, class_2246.field_10340.method_9564());
        world.method_8501(new class_2338(40, 64, 30), class_2246.field_10336.method_9564());
        class_2338 head = new class_2338(30, 65, 30);
        world.method_8501(head, class_2246.field_10340.method_9564());
        world.method_8501(head.method_10084(), class_2246.field_10540.method_9564());
        // One tick is enough for the buried Boxer to clear the stone at its head. The field_10540
        // block above and the stone beside the second Boxer stay in place.
        Host.tick(1);
        assertTrue(world.method_8320(head).method_26215());
        assertTrue(world.method_8320(head.method_10084()).method_27852(class_2246.field_10540));
        assertTrue(world.method_8320(beside).method_27852(class_2246.field_10340), "in a torch's block it breaks nothing");
        // With the other two bosses marked beaten, the Boxer is the last, so its death must also
        // drop the key.
        state().nightmareDefeated = true;
        ThorncallerBossState.get(world).setDefeated(true);
        // 10000 damage kills it at once, and the saved flags and drops are checked with no further
        // ticks.
        boxer.method_5643(world.method_48963().method_48802(alex), 10000);
        assertTrue(state().boxerDefeated && state().portalKeyDropped);
        // Drops are searched within 2 blocks of the Boxer's bounding box.
        List<class_1542> drops = world.method_8390(class_1542.class, boxer.method_5829().method_1014(2), e -> true);
        assertTrue(drops.stream().anyMatch(e -> e.getStack().method_31574(ModItems.BLOOD_BOW)));
        assertTrue(drops.stream().anyMatch(e -> e.getStack().method_31574(ModItems.PORTAL_KEY)));
    }

    @Test
    void withATargetTheBoxerLeapsLandsWithAWaveChargesAndHitsHarderByPhase() {
        Host.startServer();
        class_3222 alex = Host.join("Alex", 0);
        class_3218 world = alex.method_51469();
        List<String> sounds = world.soundsPlayed;
        // 1000 health keeps Alex alive through every attack, and attribute field_23718 is set to 1
        // before Alex is placed 77 blocks from the Boxer.
        alex.method_5996(class_5134.field_23716).method_6192(1000);
        alex.method_6033(1000);
        alex.method_5996(class_5134.field_23718).method_6192(1);
        alex.method_5808(0.5, 64, 77.5, 0, 0);
        BoxerEntity boxer = spawnBoxer(world, 0.5, 0.5);
        // The roar marks the leap; at that moment the Boxer's upward speed is above 0.7 and its
        // method_37267 is above 1.5.
        assertTrue(tickUntil(() -> sounds.contains("minecraft:entity.ravager.roar")));
        assertTrue(boxer.method_18798().field_1351 > 0.7 && boxer.method_18798().method_37267() > 1.5, "leap");
        // Clearing the sound list stops each later wait from being met by a sound that has already
        // played.
        sounds.clear();
        // A one-element array lets the lambda keep the highest y seen before the landing.
        double[] top = {boxer.method_23318()};
        assertTrue(tickUntil(() -> {
            top[0] = Math.max(top[0], boxer.method_23318());
            return sounds.contains("minecraft:entity.generic.explode");
        }));
        // The Boxer rose more than 4.5 blocks above y 64. It lands with an explosion sound,
        // hurting Alex and giving Alex an upward speed of exactly 0.7.
        assertTrue(top[0] > 64 + 4.5, "leap height " + top[0]);
        assertTrue(boxer.method_24828() && alex.method_6032() < 1000 && alex.method_18798().field_1351 == 0.7, "landing wave");
        // A knockback sound marks the charge, with method_37267 above 1.2.
        assertTrue(tickUntil(() -> sounds.contains("minecraft:entity.player.attack.knockback")));
        assertTrue(boxer.method_18798().method_37267() > 1.2, "charge");
        // At 200 health, phase two must show an upward hit of 1.1 on Alex. It must also show a 0.7
        // wave that reaches Alex within 5 blocks with little sideways speed.
        boxer.method_6033(200);
        boolean[] seen = new boolean[2];
        assertTrue(tickUntil(() -> {
            class_243 v = alex.method_18798();
            seen[0] |= v.field_1351 == 1.1;
            seen[1] |= v.field_1351 == 0.7 && v.method_37267() < 1 && boxer.method_5739(alex) < 5;
            return seen[0] && seen[1];
        }), "phase 2 uppercut and wave within 5 blocks");
        // At 100 health, phase three's grab gives Alex an upward speed of 0.4 with method_37267
        // close to 1.6.
        boxer.method_6033(100);
        assertTrue(tickUntil(() -> alex.method_18798().field_1351 == 0.4 && Math.abs(alex.method_18798().method_37267() - 1.6) < 1e-3), "phase 3 grab");
    }
}
