/*
 * Tests FearManager's per-tick gains and decay, its fill to MAX_FEAR in the boss realm, and the
 * rules of consume and hasAtLeast. It also tests the client meter and HUD bars, the heartbeat
 * timing near a Bloodwalker, and the paranoia sounds heard by a cursed, frightened player.
 * Expected fear values are built from the per-tick constants below times the ticks run. Host.tick
 * advances the server and what the client sees, so client-side values can be checked right after
 * server ticks.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.client.gui.FearHudOverlay;
import com.mivaren.entity.BloodwalkerEntity;
import com.mivaren.world.MivaRenWorldState;

import java.util.List;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3419;

import org.junit.jupiter.api.Test;

class FearTest {
    /**
     * Per-tick amounts: NEAR is the gain from the near Bloodwalker (0.22 × 0.5 = 0.11), DARK the
     * gain from darkness (0.05), and DECAY the loss on a tick with no gain (0.02).
     */
    private static final float NEAR = 0.22f * 0.5f, DARK = 0.05f, DECAY = 0.02f;

    /** Digs a dark tunnel from x=0 to x=8 at y=40..41 and stands the player at its start. */
    private static void intoTunnel(class_3222 player) {
        for (int x = 0; x <= 8; x++) for (int y = 40; y <= 41; y++)
            player.method_51469().method_8501(new class_2338(x, y, 0), class_2246.field_10124.method_9564());
        player.method_5808(0.5, 40, 0.5, 0, 0);
    }

    /**
     * Creates a Bloodwalker of the registered type, calls method_5977(true), positions it and adds
     * it to the world.
     */
    private static BloodwalkerEntity bloodwalker(class_3218 world, double x, double y, double z) {
        BloodwalkerEntity mob = ModEntities.BLOODWALKER.method_5883(world);
        mob.method_5977(true);
        mob.method_5808(x, y, z, 0, 0);
        world.method_8649(mob);
        return mob;
    }

    @Test
    void fearAddsTheSourceAndDarknessGainsAndDecaysOnlyWithoutGain() {
        Host.startServer();
        class_3222 player = Host.join("Dread", 0);
        intoTunnel(player);
        BloodwalkerEntity mob = bloodwalker(player.method_51469(), 8.5, 40, 0.5);
        // Ten ticks in the dark with the mob at the tunnel's end give 10 × (0.11 + 0.05) = 1.6.
        Host.tick(10);
        assertEquals(10 * (NEAR + DARK), FearManager.get(player), 1e-4);

        // With the mob removed, the next tick adds only darkness: 1.65.
        mob.method_31472();
        Host.tick(1);
        assertEquals(10 * (NEAR + DARK) + DARK, FearManager.get(player), 1e-4);

        // Out of the tunnel at y=64 nothing adds, so the tick decays: 1.65 − 0.02 = 1.63.
        player.method_5808(0.5, 64, 0.5, 0, 0);
        Host.tick(1);
        assertEquals(10 * (NEAR + DARK) + DARK - DECAY, FearManager.get(player), 1e-4);
    }

    @Test
    void theBossRealmFillsFearToTheTopAndNoFurther() {
        Host.startServer();
        class_3222 player = Host.join("Realm", 4);
        Host.command(player, "/bossarena enter");
        Host.tick(1);
        // The first realm tick adds 2.0 plus DARK, giving 2.05. Sixty more ticks reach MAX_FEAR
        // and stay capped, so the percent is exactly 1.
        assertEquals(2.0f + DARK, FearManager.get(player), 1e-4);
        Host.tick(60);
        assertEquals(FearManager.MAX_FEAR, FearManager.get(player));
        assertEquals(1f, FearManager.getPercent(player));
    }

    @Test
    void consumeRefusesTooLittleFearAndCreativeOrSpectatorAlwaysPays() {
        Host.startServer();
        class_3222 player = Host.join("Payer", 0);
        intoTunnel(player);
        // A hundred dark ticks give 100 × 0.05 = 5.0. A request of 5.1 is refused, 4.9 passes, and
        // consuming 5 empties the meter, after which even 1 is refused.
        Host.tick(100);
        assertFalse(FearManager.consume(player, 5.1f));
        assertFalse(FearManager.hasAtLeast(player, 5.1f));
        assertTrue(FearManager.hasAtLeast(player, 4.9f));
        assertTrue(FearManager.consume(player, 5f));
        assertEquals(0f, FearManager.get(player), 1e-4);
        assertFalse(FearManager.consume(player, 1f));

        // Twenty more ticks give 20 × 0.05 = 1.0. In both listed modes, checks and payments of 50
        // succeed while the value stays 1.0.
        Host.tick(20);
        for (class_1934 mode : List.of(class_1934.field_9220, class_1934.field_9219)) {
            player.method_7336(mode);
            assertTrue(FearManager.hasAtLeast(player, 50f));
            assertTrue(FearManager.consume(player, 50f));
            assertEquals(20 * DARK, FearManager.get(player), 1e-4);
        }
    }

    @Test
    void theClientMeterFollowsTheServerValueEveryTick() {
        Host.startServer();
        class_3222 player = Host.join("Meter", 4);
        Host.command(player, "/bossarena enter");
        Host.tick(20);
        // The client meter must match the server value right after the ticks.
        assertEquals(FearManager.get(player), FearHudOverlay.currentFear);
        class_332 hud = Host.renderHud();
        // The HUD draws a black frame from (9, 9) to (91, 17) and a dark red bar from x=10 to 42
        // inside it.
        assertEquals(List.of(new class_332.Fill(9, 9, 91, 17, 0xFF000000), new class_332.Fill(10, 10, 42, 16, 0xFF8B0000)), hud.fills);

        Host.command(player, "/bossarena exit");
        Host.tick(1);
        assertEquals(FearManager.get(player), FearHudOverlay.currentFear);
        // One tick after leaving the realm: 20 × 2.05 − 0.02 = 40.98, already mirrored on the
        // client.
        assertEquals(20 * (2f + DARK) - DECAY, FearHudOverlay.currentFear, 1e-3);
    }

    @Test
    void aNearBloodwalkerSetsTheHeartbeatPaceVolumeAndPitch() {
        Host.startServer();
        class_3222 player = Host.join("Pulse", 0);
        Host.tick(1);
        // The first heartbeat sounds 60 ticks after the mob appears, at volume 1.25 and pitch 1.0.
        // The next comes 42 ticks later.
        bloodwalker(player.method_51469(), 8.0, 64, 0.5);
        List<class_310.PlayedSound> heard = class_310.method_1551().soundsPlayed;
        Host.tick(59);
        assertTrue(heard.isEmpty());
        Host.tick(1);
        assertEquals(List.of(new class_310.PlayedSound(ModSounds.HEARTBEAT, class_3419.field_15256, 1.25f, 1.0f)), heard);
        Host.tick(41);
        assertEquals(1, heard.size());
        Host.tick(1);
        assertEquals(2, heard.size());
    }

    @Test
    void pauseFreezesTheHeartbeatAndNoBloodwalkerNearResetsItsPace() {
        Host.startServer();
        class_3222 player = Host.join("Pause", 0);
        Host.tick(1);
        BloodwalkerEntity mob = bloodwalker(player.method_51469(), 8.0, 64, 0.5);
        class_310 client = class_310.method_1551();
        // Thirty ticks toward the second beat run, then 100 paused ticks add nothing. The 12th
        // unpaused tick brings it (30 + 12 = 42), so the count resumes where it stopped.
        Host.tick(60);
        Host.tick(30);
        client.paused = true;
        Host.tick(100);
        client.paused = false;
        Host.tick(11);
        assertEquals(1, client.soundsPlayed.size());
        Host.tick(1);
        assertEquals(2, client.soundsPlayed.size());

        // One tick with no Bloodwalker near resets the pace, so a new one needs the full 60 ticks
        // again.
        mob.method_31472();
        Host.tick(1);
        bloodwalker(player.method_51469(), 8.0, 64, 0.5);
        Host.tick(59);
        assertEquals(2, client.soundsPlayed.size());
        Host.tick(1);
        assertEquals(3, client.soundsPlayed.size());
    }

    @Test
    void aCursedPlayerWithHighFearHearsParanoiaSoundsAlone() {
        Host.startServer();
        class_3222 scared = Host.join("Scared", 0);
        class_3222 calm = Host.join("Calm", 0);
        MivaRenWorldState s = MivaRenWorldState.getServerState(Host.server);
        // Only Scared is cursed. Calm stands 14 blocks away along x, and a field_10340 block goes
        // at (0, 66, 0) with a Bloodwalker right beside Scared.
        Host.breakBlock(scared, new class_2338(s.monolitX + 1, s.monolitY + 1, s.monolitZ + 1));
        calm.method_5808(-13.5, 64, 0.5, 0, 0);
        class_3218 world = scared.method_51469();
        world.method_8501(new class_2338(0, 66, 0), class_2246.field_10340.method_9564());
        bloodwalker(world, 1.5, 64, 0.5);
        List<?> fearSounds = List.of(ModSounds.NIGHTMARE_GROWL, ModSounds.NIGHTMARE_CHASE, ModSounds.HEARTBEAT);
        int ticks = 0;
        // Ticks up to 6000 times until Scared hears one of the three sounds. None may be heard
        // while Scared's fear is below 70%, and Calm must never hear one.
        while (ticks < 6000 && scared.sounds.stream().noneMatch(fearSounds::contains)) {
            Host.tick(1);
            ticks++;
            if (FearManager.getPercent(scared) < 0.7f) assertTrue(scared.sounds.stream().noneMatch(fearSounds::contains));
        }
        assertTrue(ticks < 6000);
        assertTrue(calm.sounds.stream().noneMatch(fearSounds::contains));
    }
}
