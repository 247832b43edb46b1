/*
 * Checks the mod's hostile mobs on a live server driven tick by tick through Host: the
 * Bloodwalker, the Watcher and the Nightmare. Tests set up positions, curse the player by breaking
 * the monolith placed on first join, spawn mobs directly and step ticks. They then assert on
 * health, effects, positions, sounds and packets sent to the player. Small helpers spawn an entity
 * at a point, look for item drops, measure horizontal distance and count the stop-sound packets
 * for the Watcher theme. Each test starts its own server.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.entity.BloodwalkerEntity;
import com.mivaren.entity.NightmareEntity;
import com.mivaren.entity.WatcherEntity;
import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.ThorncallerBossState;

import java.util.Collections;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1259;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2770;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

import org.junit.jupiter.api.Test;

class MobsTest {
    private static MivaRenWorldState state() {
        return MivaRenWorldState.getServerState(Host.server);
    }

    /** Breaks the monolith placed on the first join, which curses every player online. */
    private static void curse(class_3222 player) {
        MivaRenWorldState s = state();
        // The broken block is offset by one on each axis from the stored monolith coordinates. The
        // break must succeed and set the curse flag immediately.
        assertTrue(Host.breakBlock(player, new class_2338(s.monolitX + 1, s.monolitY + 1, s.monolitZ + 1)));
        assertTrue(s.isCurseActive);
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, class_3218 world, double x, double y, double z) {
        // Creates, places, then adds the entity to the world, and returns it with its own type.
        T e = type.method_5883(world);
        e.method_5808(x, y, z, 0, 0);
        world.method_8649(e);
        return e;
    }

    private static boolean drops(class_3218 world, class_1792 item) {
        // A null item matches any item entity at all.
        return world.entities.stream().anyMatch(e -> e instanceof class_1542 i && (item == null || i.getStack().method_31574(item)));
    }

    private static double flat(class_1297 a, class_1297 b) {
        // Distance in X and Z only, so height differences between entities are ignored.
        return Math.hypot(a.method_23317() - b.method_23317(), a.method_23321() - b.method_23321());
    }

    private static long stopSounds(class_3222 player) {
        // Counts only stop-sound packets for the Watcher theme, so each departure of a Watcher
        // should add exactly one.
        return player.field_13987.sent.stream().filter(p -> p instanceof class_2770 s
                && s.getSoundId().equals(ModSounds.WATCHER_THEME.method_14833())).count();
    }

    @Test
    void theBloodwalkerFightsInDaylightAndItsWaveHitsThePlayersNearby() {
        Host.startServer();
        class_3222 target = Host.join("Target", 0), near = Host.join("Near", 0);
        class_3218 world = target.method_51469();
        target.method_5808(302.5, 64, 0.5, 0, 0);
        // The walker spawns two blocks west of the target.
        BloodwalkerEntity walker = spawn(ModEntities.BLOODWALKER, world, 300.5, 64, 0.5);
        String boom = class_3417.field_15152.method_14833().toString();
        int counted = 0;
        boolean hit = false;
        // Runs until the ring's explosion sound plays, or 400 ticks. Health is reset to 20 every
        // tick so the target never dies and any melee shows up as health below 20.
        for (int i = 0; i < 400 && !world.soundsPlayed.contains(boom); i++) {
            Host.tick(1);
            if (walker.method_5968() == target) counted++;
            hit |= target.method_6032() < 20;
            target.method_6033(20);
        }
        // Both a melee hit and at least 100 ticks aimed at the target must happen before the wave
        // goes off.
        assertTrue(hit && counted >= 100, "melee, then charged for " + counted);
        assertTrue(world.method_8510() < 12000 && walker.getFireTicks() == 0, "no burning in daylight");

        // The near player is put 4 blocks east of the walker before each step, so drift can't move
        // it out of range.
        near.method_5808(walker.method_23317() + 4, 64, walker.method_23321(), 0, 0);
        // For 9 ticks after the sound no damage lands; the next tick the wave takes 10 health,
        // gives amplifier 1 of the effect and pushes toward +X.
        Host.tick(9);
        assertEquals(20, near.method_6032());
        near.method_5808(walker.method_23317() + 4, 64, walker.method_23321(), 0, 0);
        Host.tick(1);
        assertEquals(10, near.method_6032());
        assertEquals(1, near.method_6112(class_1294.field_5909).method_5578());
        assertTrue(near.method_18798().field_1352 > 0 && world.particles >= 10 * 72, "knocked away by the ring");
    }

    @Test
    void aWatcherAppearsBehindACursedPlayerAndLeavesWhenApproached() {
        Host.startServer();
        class_3222 player = Host.join("Seer", 0);
        class_3218 world = player.method_51469();
        curse(player);
        int ticks = 0;
        // Waits up to 30 periods of 3600 ticks for the Watcher theme; it must first play on an
        // exact multiple of 3600.
        while (!player.sounds.contains(ModSounds.WATCHER_THEME) && ticks < 3600 * 30) {
            Host.tick(1);
            ticks++;
        }
        assertEquals(0, ticks % 3600, "rolled every 3600 ticks");
        WatcherEntity watcher = (WatcherEntity) world.entities.stream().filter(e -> e instanceof WatcherEntity).findFirst().get();
        double dist = flat(watcher, player);
        // The Watcher stands 23 to 29 blocks away horizontally. With yaw 0 the player faces +Z,
        // and being more than 0.1 × dist toward −Z puts it behind them.
        assertTrue(dist > 23 && dist < 29, "distance " + dist);
        assertTrue(watcher.method_23321() - player.method_23321() < -0.1 * dist, "outside the view of a player looking to +Z");
        class_2338 feet = watcher.method_24515();
        // It stands in air with a solid block below its feet.
        assertTrue(world.method_8320(feet).method_26215() && world.method_8320(feet.method_10074()).method_26212(world, feet.method_10074()));

        // Attacks are refused and its health stays 1.0.
        assertFalse(player.attack(watcher));
        assertEquals(1.0f, watcher.method_6032());
        double x = watcher.method_23317(), z = watcher.method_23321();
        // At 8 blocks east the Watcher stays put for 30 ticks and turns to yaw −90 toward the
        // player, with no stop sound sent.
        player.method_5808(x + 8, watcher.method_23318(), z, 0, 0);
        Host.tick(30);
        assertTrue(x == watcher.method_23317() && z == watcher.method_23321());
        assertEquals(-90, class_3532.method_15393(watcher.method_36454()), 1.0, "faces the player");
        assertEquals(0, stopSounds(player));

        // Moving to 6 blocks away removes it on the next tick and sends one stop sound.
        player.method_5808(x + 6, watcher.method_23318(), z, 0, 0);
        Host.tick(1);
        assertTrue(watcher.isRemoved());
        assertEquals(1, stopSounds(player));
    }

    @Test
    void aWatcherLeavesAfterItsLifetimeOrWhenTheCurseEndsAndTakesItsMusicWithIt() {
        Host.startServer();
        class_3222 player = Host.join("Seer", 0);
        class_3218 world = player.method_51469();
        curse(player);
        WatcherEntity old = spawn(ModEntities.WATCHER, world, 20.5, 64, 0.5);
        old.setOwner(player);
        // A Watcher lives 600 ticks: still present after 599 and removed at the 600th.
        Host.tick(599);
        assertFalse(old.isRemoved());
        Host.tick(1);
        assertTrue(old.isRemoved());
        assertEquals(1, stopSounds(player));

        WatcherEntity watcher = spawn(ModEntities.WATCHER, world, 20.5, 64, 0.5);
        watcher.setOwner(player);
        // A defeated Monsterik plus picking up the glasses starts the finale; the loop waits up to
        // 300 ticks for the curse to lift.
        state().monsterikDefeated = true;
        player.method_31548().method_7394(new class_1799(ModItems.XRAY_GLASSES));
        for (int i = 0; i < 300 && state().isCurseActive; i++) Host.tick(1);
        assertFalse(state().isCurseActive);
        // One tick after the curse ends the Watcher is gone, and the stop sound count reaches 2.
        Host.tick(1);
        assertTrue(watcher.isRemoved());
        assertEquals(2, stopSounds(player));
    }

    @Test
    void theNightmareStalksACursedPlayerThenChasesAndHitsWithItsBossBarShown() {
        Host.startServer();
        class_3222 player = Host.join("Prey", 0);
        class_3218 world = player.method_51469();
        curse(player);
        player.method_5808(300.5, 64, 0.5, 0, 0);
        // The Nightmare starts 110 blocks east of the cursed player.
        NightmareEntity nightmare = spawn(ModEntities.NIGHTMARE, world, 410.5, 64, 0.5);
        Host.tick(20);
        // After 20 ticks it has no target but has moved west, and no boss bar is shown yet at that
        // range.
        assertTrue(nightmare.method_5968() == null && nightmare.method_23317() < 405, "stalks toward the player");
        assertTrue(player.bossBars.isEmpty(), "not tracked at 100 blocks");

        String chase = ModSounds.NIGHTMARE_CHASE.method_14833().toString();
        // Stops as soon as the player takes damage; one hit takes 20 to 8, that is 12.
        for (int i = 0; i < 600 && player.method_6032() == 20; i++) Host.tick(1);
        assertEquals(8, player.method_6032(), 0.01, "hit with its attack damage");
        assertTrue(flat(nightmare, player) < 2.7 && nightmare.method_5968() == player);
        // The chase sound plays exactly once over the whole approach.
        assertEquals(1, Collections.frequency(world.soundsPlayed, chase), "the chase sound plays once");

        class_1259 bar = player.bossBars.iterator().next();
        assertEquals("Nightmare", bar.getName().getString());
        player.attack(nightmare);
        Host.tick(1);
        // The bar's percent equals health / 150, so 150 is its full health.
        assertTrue(nightmare.method_6032() < 150 && nightmare.method_6032() / 150 == bar.getPercent());
        // Moving the player 200 blocks away removes the bar on the next tick.
        player.method_5808(500.5, 64, 0.5, 0, 0);
        Host.tick(1);
        assertTrue(player.bossBars.isEmpty(), "untracked beyond 64 blocks");
    }

    @Test
    void theNightmareAppearsBehindAPlayerItCannotTargetSometimesWithDarkness() {
        Host.startServer();
        class_3222 player = Host.join("Builder", 0);
        class_3218 world = player.method_51469();
        curse(player);
        // In game mode field_9220 the Nightmare can't take the player as a target, so it can only
        // teleport.
        player.method_7336(class_1934.field_9220);
        player.method_5808(300.5, 64, 0.5, 0, 0);
        NightmareEntity nightmare = spawn(ModEntities.NIGHTMARE, world, 300.5, 64, 30.5);
        boolean dark = false, light = false;
        // A change of 2 or more in horizontal distance within one tick counts as a teleport. The
        // loop ends once both a dark and a plain teleport have been seen, or after 40000 ticks.
        for (int i = 0; i < 40000 && !(dark && light); i++) {
            double before = flat(nightmare, player);
            Host.tick(1);
            if (Math.abs(flat(nightmare, player) - before) < 2) continue;
            double dx = nightmare.method_23317() - player.method_23317(), dz = nightmare.method_23321() - player.method_23321();
            // Each teleport happens at loop index 199 or later and lands 5 to 9 blocks toward −Z,
            // behind a player facing +Z, and within 2 blocks in X.
            assertTrue(i >= 199 && dz >= -9 && dz <= -5 && Math.abs(dx) <= 2, "behind: " + dx + ", " + dz + " at " + i);
            dark |= player.method_6112(class_1294.field_38092) != null;
            light |= player.method_6112(class_1294.field_38092) == null;
        }
        assertTrue(dark && light && nightmare.method_5968() == null);
    }

    @Test
    void aBuriedNightmareBreaksFreeSparingTheBlocksTheCodeSparesAndIgnoresSuffocation() {
        Host.startServer();
        class_3222 player = Host.join("Miner", 0);
        class_3218 world = player.method_51469();
        class_2338 feet = new class_2338(300, 50, 0);
        class_2248[] spared = {class_2246.field_10540, class_2246.field_22423, class_2246.field_38420, class_2246.BEDROCK, class_2246.field_10382};
        // The five blocks go at z+1: three at y+0 with x −1, 0, 1, and two at y+2 with x −1, 0.
        for (int i = 0; i < 5; i++) world.method_8501(feet.method_10069(i % 3 - 1, i / 3 * 2, 1), spared[i].method_9564());
        // Crimson ore sits just above the feet; it is not in spared, so it must be broken.
        world.method_8501(feet.method_10084(), ModBlocks.CRIMSON_ORE.method_9564());
        NightmareEntity buried = spawn(ModEntities.NIGHTMARE, world, 300.5, 50, 0.5);
        class_2338 beside = new class_2338(311, 64, 0);
        world.method_8501(beside, class_2246.field_10340.method_9564());
        world.method_8501(new class_2338(310, 64, 0), class_2246.field_10336.method_9564());
        spawn(ModEntities.NIGHTMARE, world, 310.5, 64, 0.5);
        Host.tick(1);
        int air = 0;
        // Walks the 3 × 3 × 3 box above the feet, with x = i%3−1, y = i/9, z = i/3%3−1. All 22
        // cells other than the five spared ones must be air.
        for (int i = 0; i < 27; i++) if (world.method_8320(feet.method_10069(i % 3 - 1, i / 9, i / 3 % 3 - 1)).method_26215()) air++;
        assertEquals(27 - 5, air, "all but the spared blocks and the water");
        assertTrue(world.method_8320(feet.method_10069(0, 3, 0)).method_27852(class_2246.field_10340), "above the body stays");
        assertFalse(drops(world, null), "nothing drops");
        // The second Nightmare stands in the block set to field_10336 with a field_10340 block
        // beside it; nothing near it breaks.
        assertTrue(world.method_8320(beside).method_27852(class_2246.field_10340), "standing free, in a torch's block, it breaks nothing");
        Host.tick(40);
        // Another 40 buried ticks leave its health at the full 150.
        assertEquals(150, buried.method_6032(), "suffocation ignored");
    }

    @Test
    void theNightmaresDeathSavesItsFlagAndDropsTheMaceAndThePortalKey() {
        Host.startServer();
        class_3222 player = Host.join("Hunter", 0);
        class_3218 world = player.method_51469();
        // The Boxer and Thorncaller are marked done first, so the Nightmare's death completes the
        // set that drops the portal key.
        state().boxerDefeated = true;
        ThorncallerBossState.get(world).markLootCollected();
        NightmareEntity nightmare = spawn(ModEntities.NIGHTMARE, world, 305.5, 64, 0.5);
        // 1000 damage from the player kills it outright. The defeat flag is already in saved data,
        // and the mace, the key and the portalKeyDropped flag all follow.
        assertTrue(nightmare.method_5643(world.method_48963().method_48802(player), 1000));
        assertTrue(Host.server.saveAll().get("minecraft:overworld").get("mivaren_world_state").method_10577("nightmareDefeated"));
        assertTrue(drops(world, ModItems.BLOOD_MACE) && drops(world, ModItems.PORTAL_KEY) && state().portalKeyDropped);
    }
}
