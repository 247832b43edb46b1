/*
 * Tests the boss realm and the portal key, with each test starting its own server. The /bossarena
 * command needs permission level 2, places the arena once and moves players in and out. The key
 * drops only on the first kill of the last remaining boss, after which the portal is placed once,
 * 998 to 1602 blocks away. Using the key refuses, pulls or teleports depending on whether a portal
 * exists and how near it is.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.entity.NightmareEntity;
import com.mivaren.world.BossArenaState;
import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.ThorncallerBossState;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class BossRealmTest {
    /**
     * The boss realm is looked up afresh from the running server on each call.
     */
    private static class_3218 realm() { return Host.server.method_3847(ModDimensions.BOSS_REALM); }

    /**
     * Returns the newest chat line sent to the player.
     */
    private static String last(class_3222 p) { return p.messages.get(p.messages.size() - 1).getString(); }

    private static boolean is(class_3218 w, int x, int y, int z, class_2248 block) { return w.method_8320(new class_2338(x, y, z)).method_27852(block); }

    @Test
    void enterPlacesTheArenaOnceFromLevelTwoAndExitReturnsToSpawn() {
        Host.startServer();
        class_3222 guest = Host.join("Guest", 1), op = Host.join("Op", 2);
        Host.command(guest, "/bossarena enter");
        // A level 1 player cannot run the command at all, and the failed attempt must not place
        // the arena.
        assertTrue(last(guest).startsWith("Unknown or incomplete command"));
        assertFalse(BossArenaState.get(realm()).isPlaced());

        // A yaw of 90 is set before entering so the arrival check can show that the yaw is carried
        // over.
        op.method_5808(op.method_23317(), op.method_23318(), op.method_23321(), 90f, 20f);
        Host.command(op, "/bossarena enter");
        assertSame(realm(), op.method_51469());
        // Arrival is the fixed point -99.5, 4, 1.5, near the west end of the arena.
        assertEquals(new class_243(-99.5, 4, 1.5), op.method_19538());
        assertEquals(90f, op.method_36454());
        // A 203 by 1 by 17 arena reaches x -101 and 101 and z -8 and 8 on the floor at y 1, and
        // the block just past the east end at x 102 is air.
        assertEquals(new class_2382(203, 1, 17), BossArenaState.get(realm()).getSize());
        assertTrue(is(realm(), -101, 1, -8, class_2246.field_10340) && is(realm(), 101, 1, 8, class_2246.field_10340));
        assertTrue(is(realm(), 102, 1, 0, class_2246.field_10124));
        Host.tick(20);
        // After 20 ticks the player has fallen from y 4 onto the floor and stands at y 2.
        assertEquals(2.0, op.method_23318(), 1e-6);

        // Clearing the centre block before leaving makes a second placement visible: if entering
        // again rebuilt the arena, the block would return.
        realm().method_8501(new class_2338(0, 1, 0), class_2246.field_10124.method_9564());
        Host.command(op, "/bossarena exit");
        assertSame(Host.server.method_30002(), op.method_51469());
        // Exit leads to the spawn position of the server's method_30002 world.
        assertEquals(class_243.method_24955(Host.server.method_30002().method_43126()), op.method_19538());
        Host.command(op, "/bossarena enter");
        assertSame(realm(), op.method_51469());
        assertTrue(is(realm(), 0, 1, 0, class_2246.field_10124));
    }

    @Test
    void theLastBossDropsTheKeyOnceThenThePortalIsPlacedOnce() {
        Host.startServer();
        class_3222 p = Host.join("P", 0);
        class_3218 world = Host.server.method_30002();
        MivaRenWorldState state = MivaRenWorldState.getServerState(Host.server);
        // The two other bosses are marked beaten, so the Nightmare is the last one.
        state.boxerDefeated = true;
        ThorncallerBossState.get(world).setDefeated(true);
        Host.tick(100);
        // Defeats alone do not place the portal; placement waits for the key.
        assertFalse(state.portalPlaced);
        // Killing a Nightmare twice must still leave exactly one key item in the world, so only
        // the first kill drops it.
        for (int i = 0; i < 2; i++) {
            NightmareEntity nightmare = ModEntities.NIGHTMARE.method_5883(world);
            nightmare.method_5808(p.method_23317() + 5, p.method_23318(), p.method_23321(), 0, 0);
            world.method_8649(nightmare);
            nightmare.kill();
            assertEquals(1, world.entities.stream().filter(e -> e instanceof class_1542 k && k.getStack().method_31574(ModItems.PORTAL_KEY)).count());
        }
        // The drop announcement is sent once.
        assertEquals(1, p.messages.stream().filter(m -> m.getString().startsWith("Ключ від Порталу впав!")).count());

        // Within 100 ticks of the key dropping, the portal is placed.
        Host.tick(100);
        assertTrue(state.portalPlaced);
        int x = state.portalX, y = state.portalY, z = state.portalZ;
        double dist = Math.hypot(x - p.method_23317(), z - p.method_23321());
        // The horizontal distance from the player must be between 998 and 1602 blocks.
        assertTrue(dist > 998 && dist < 1602, "distance " + dist);
        // The portal stands on a field_10219 block. It has field_10540 blocks two to the west at
        // its base and one to the east four blocks up.
        assertTrue(is(world, x, y - 1, z, class_2246.field_10219));
        assertTrue(is(world, x - 2, y, z, class_2246.field_10540) && is(world, x + 1, y + 4, z, class_2246.field_10540));
        // Another 200 ticks leave the saved position unchanged, so placement happens only once.
        Host.tick(200);
        assertEquals(x, state.portalX);
        assertEquals(z, state.portalZ);
    }

    @Test
    void theKeyRefusesBeforeThePortalPullsTowardItAndTakesInNearIt() {
        Host.startServer();
        class_3222 p = Host.join("P", 0);
        p.method_31548().method_7394(new class_1799(ModItems.PORTAL_KEY));
        // Used before any portal exists, the key answers with a message and goes on cooldown.
        Host.use(p, class_1268.MAIN_HAND);
        assertEquals("Портал ще не з'явився. Здолай трьох стражів!", last(p));
        assertTrue(p.method_7357().method_7904(ModItems.PORTAL_KEY));
        int shown = p.messages.size();
        // During the cooldown, a second use passes without sending a message.
        assertEquals(class_1271.Result.PASS, Host.use(p, class_1268.MAIN_HAND).getResult());
        assertEquals(shown, p.messages.size());
        // The cooldown is over within 40 ticks.
        Host.tick(40);
        assertFalse(p.method_7357().method_7904(ModItems.PORTAL_KEY));

        MivaRenWorldState state = MivaRenWorldState.getServerState(Host.server);
        // A portal 300 blocks east of the player is written straight into the saved state.
        state.portalPlaced = true;
        state.portalX = (int) p.method_23317() + 300;
        state.portalY = (int) p.method_23318();
        state.portalZ = (int) p.method_23321();
        Host.use(p, class_1268.MAIN_HAND);
        assertEquals("Ключ тягне тебе до порталу...", last(p));
        // Far from the portal, the key sets the player's velocity to exactly 2.5, 0.4, 0, toward
        // the portal along x, and starts the cooldown again.
        assertEquals(0, p.method_18798().method_1022(new class_243(2.5, 0.4, 0)), 0.01);
        assertTrue(p.method_7357().method_7904(ModItems.PORTAL_KEY));
        // Waits out the cooldown so the next use is not passed over.
        Host.tick(40);

        // Standing 4.5 blocks from the portal counts as near, so the key sends the player to the
        // same realm arrival point that the command uses.
        p.method_5808(state.portalX + 4.5, state.portalY, state.portalZ, 0, 0);
        Host.use(p, class_1268.MAIN_HAND);
        assertSame(realm(), p.method_51469());
        assertEquals(new class_243(-99.5, 4, 1.5), p.method_19538());
        assertTrue(p.method_7357().method_7904(ModItems.PORTAL_KEY));
    }
}
