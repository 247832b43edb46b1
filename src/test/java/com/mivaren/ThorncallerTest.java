/*
 * Tests the Thorncaller boss on the host server: when it spawns and leaves, the mob-spawning rule,
 * reuse of one already in the world, its summon-and-spell cycle, the minion cap, climbing and
 * hiding behind a trunk, and what its death drops and saves. The helpers build the preconditions:
 * curse sets the world's curse flag by breaking the monolith, jungle paints the biome around the
 * spawn, spawn puts a boss into the world at y 64, and thorncallers lists the bosses inside ALL.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.entity.BloodwalkerEntity;
import com.mivaren.entity.ThorncallerEntity;
import com.mivaren.entity.ThorncallerTreeClimbGoal;
import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.ThorncallerBossState;

import java.util.List;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1928;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ThorncallerTest {
    /**
     * Spans ±1000 blocks horizontally and y -64 to 320, so every entity query here covers all the
     * ground these tests use.
     */
    private static final class_238 ALL = new class_238(-1000, -64, -1000, 1000, 320, 1000);

    /** Breaks the monolith placed at the join, which curses every online player. */
    private static void curse(class_3222 player) {
        MivaRenWorldState s = MivaRenWorldState.getServerState(Host.server);
        // Scans the 3×3×3 cube whose low corner is the stored monolith position and breaks only
        // blocks still of the MONOLIT type; the assertion then needs both the world-state flag and
        // the cursed_player tag.
        for (int dx = 0; dx < 3; dx++) for (int dy = 0; dy < 3; dy++) for (int dz = 0; dz < 3; dz++) {
            class_2338 pos = new class_2338(s.monolitX + dx, s.monolitY + dy, s.monolitZ + dz);
            if (player.method_51469().method_8320(pos).method_27852(ModBlocks.MONOLIT)) Host.breakBlock(player, pos);
        }
        assertTrue(s.isCurseActive && player.method_5752().contains("cursed_player"));
    }

    /** A cursed player who has stood outside any jungle for one check, then a jungle around the spawn. */
    private static class_3222 cursedPlayerNearAJungle() {
        Host.startServer();
        class_3222 alex = Host.join("Alex", 0);
        curse(alex);
        Host.tick(20);
        jungle(alex);
        return alex;
    }

    /** Without a player in a jungle a Thorncaller is removed, so the fights take place in one. */
    private static class_3218 jungle(class_3222 player) {
        // Covers 201 × 201 columns, x and z from -100 to 100 inclusive, so a player moved to 500.5
        // is far outside it.
        for (int x = -100; x <= 100; x++) for (int z = -100; z <= 100; z++) player.method_51469().setBiome(x, z, class_1972.JUNGLE);
        return player.method_51469();
    }

    private static List<ThorncallerEntity> thorncallers(class_3218 world) {
        return world.method_8390(ThorncallerEntity.class, ALL, e -> true);
    }

    private static ThorncallerEntity spawn(class_3218 world, double x, double z) {
        ThorncallerEntity t = ModEntities.THORNCALLER.method_5883(world);
        t.method_5808(x, 64, z, 0, 0);
        world.method_8649(t);
        return t;
    }

    @Test
    void oneThorncallerSpawnsOutOfSightInTheJungleAndLeavesWithThePlayers() {
        class_3222 alex = cursedPlayerNearAJungle();
        class_3218 world = alex.method_51469();
        Host.tick(20);
        assertEquals(1, thorncallers(world).size());
        ThorncallerEntity t = thorncallers(world).get(0);
        double dx = t.method_23317() - alex.method_23317(), dz = t.method_23321() - alex.method_23321();
        // The horizontal distance must fall strictly between 13 and 21 blocks; the height
        // difference is left out.
        assertTrue(Math.sqrt(dx * dx + dz * dz) > 13 && Math.sqrt(dx * dx + dz * dz) < 21);
        assertTrue(dz < 0, "behind a player looking toward +z");
        // Sixty further ticks add no second boss while the first one lives.
        Host.tick(60);
        assertEquals(1, thorncallers(world).size());
        // Moving Alex to 500.5, 500.5 takes him out of the painted jungle, and within 20 ticks the
        // boss is gone.
        alex.method_5808(500.5, 64, 500.5, 0, 0);
        Host.tick(20);
        assertEquals(0, thorncallers(world).size());
    }

    @Test
    void withMobSpawningOffNoThorncallerSpawns() {
        class_3222 alex = cursedPlayerNearAJungle();
        // With field_19390 false for 200 ticks nothing spawns; switching it back lets one boss
        // appear within the next 20.
        Host.server.method_3767().set(class_1928.field_19390, false);
        Host.tick(200);
        assertEquals(0, thorncallers(alex.method_51469()).size());
        Host.server.method_3767().set(class_1928.field_19390, true);
        Host.tick(20);
        assertEquals(1, thorncallers(alex.method_51469()).size());
    }

    @Test
    void aThorncallerLoadedWithTheWorldIsFoundAgainInsteadOfASecondOne() {
        class_3222 alex = cursedPlayerNearAJungle();
        // Placed at 60.5, 60.5, inside the jungle, before the spawn check runs; after 40 ticks the
        // list must hold exactly this entity, so the check took it up instead of adding another.
        ThorncallerEntity loaded = spawn(alex.method_51469(), 60.5, 60.5);
        Host.tick(40);
        assertEquals(List.of(loaded), thorncallers(alex.method_51469()));
        alex.method_5808(500.5, 64, 500.5, 0, 0);
        Host.tick(20);
        assertTrue(loaded.isRemoved());
    }

    @Test
    void withATargetItSummonsTwoMinionsThenCastsSpikesStormAndLanceBehindTheSharedDelay() {
        Host.startServer();
        class_3222 alex = Host.join("Alex", 0);
        class_3218 world = jungle(alex);
        ThorncallerEntity t = spawn(world, 0.5, -7.5);
        // at[i] records the first tick at which sounds[i] was heard, 0 meaning not yet; there is
        // one sound for each spell the test name lists, in that order.
        String[] sounds = {"block.amethyst_block.chime", "entity.lightning_bolt.thunder", "entity.evoker.prepare_attack"};
        int[] at = new int[3];
        // minionsAt is the first tick a tagged minion exists; slowness and poison keep the highest
        // method_5578 value seen and start at -1, so an effect never applied fails its assertion.
        int minionsAt = 0, slowness = -1, poison = -1;
        for (int tick = 1; tick <= 320; tick++) {
            Host.tick(1);
            if (minionsAt == 0 && !world.method_8390(BloodwalkerEntity.class, ALL, e -> e.method_5752().contains("thorncaller_minion")).isEmpty()) minionsAt = tick;
            for (int i = 0; i < 3; i++) if (at[i] == 0 && world.soundsPlayed.contains("minecraft:" + sounds[i])) at[i] = tick;
            if (alex.method_6112(class_1294.field_5909) != null) slowness = Math.max(slowness, alex.method_6112(class_1294.field_5909).method_5578());
            if (alex.method_6112(class_1294.field_5899) != null) poison = Math.max(poison, alex.method_6112(class_1294.field_5899).method_5578());
            // Alex keeps 5 blocks away from it and drinks whatever he needs
            double dx = alex.method_23317() - t.method_23317(), dz = alex.method_23321() - t.method_23321(), d = Math.sqrt(dx * dx + dz * dz);
            alex.method_5808(t.method_23317() + dx / d * 5, 64, t.method_23321() + dz / d * 5, 0, 0);
            alex.method_6033(20);
        }
        assertEquals(1, alex.bossBars.size());
        // Expected timings, each ±1 tick: minions at 60, then the three spells at 140, 220 and
        // 300, 80 ticks apart, which is the shared delay the test name refers to.
        assertEquals(60, minionsAt, 1);
        assertEquals(2, world.method_8390(BloodwalkerEntity.class, ALL, e -> e.method_5752().contains("thorncaller_minion")).size());
        assertEquals(140, at[0], 1);
        assertEquals(220, at[1], 1);
        assertEquals(300, at[2], 1);
        assertEquals(3, slowness);
        assertEquals(1, poison);
    }

    @Test
    void minionsStopAtSixTaggedOnesAndUntaggedMobsDoNotCount() {
        Host.startServer();
        class_3222 alex = Host.join("Alex", 0);
        class_3218 world = jungle(alex);
        spawn(world, 0.5, -7.5);
        // Six Bloodwalkers in a row at z -10.5, x from -10.5 to -5.5; the first five carry the
        // thorncaller_minion tag and the sixth does not.
        for (int i = 0; i <= 5; i++) {
            BloodwalkerEntity b = ModEntities.BLOODWALKER.method_5883(world);
            b.method_5808(-10.5 + i, 64, -10.5, 0, 0);
            if (i < 5) b.method_5780("thorncaller_minion");
            world.method_8649(b);
        }
        // Seventy ticks pass the 60-tick summon seen in the previous test, with Alex's health kept
        // full.
        for (int i = 0; i < 70; i++) {
            Host.tick(1);
            alex.method_6033(20);
        }
        // 5 tagged + 1 summoned = 6 tagged, so the summon stops at six instead of adding two; 6
        // tagged + 1 untagged = 7 in all, so the untagged mob was not counted toward the cap.
        assertEquals(6, world.method_8390(BloodwalkerEntity.class, ALL, e -> e.method_5752().contains("thorncaller_minion")).size());
        assertEquals(7, world.method_8390(BloodwalkerEntity.class, ALL, e -> true).size());
    }

    @Test
    void itClimbsATrunkAndHidesBehindItFromATargetItCannotReach() {
        Host.startServer();
        class_3222 alex = Host.join("Alex", 0);
        class_3218 world = jungle(alex);
        // a pen walled at the feet and above the head, open at eye level, with a trunk in one corner
        for (int x = -1; x <= 5; x++) for (int z = -3; z <= 1; z++) for (int y = 64; y <= 66; y += 2)
            if (x == -1 || x == 5 || z == -3 || z == 1) world.method_8501(new class_2338(x, y, z), class_2246.field_10340.method_9564());
        // The trunk is five logs at x 0, z -2, y 64 to 68, centred on 0.5, -1.5, so y ≥ 69 in the
        // climbed check means standing on its top.
        for (int y = 64; y <= 68; y++) world.method_8501(new class_2338(0, y, -2), class_2246.OAK_LOG.method_9564());
        ThorncallerEntity t = spawn(world, 3.5, -0.5);
        boolean climbed = false, hid = false;
        // Runs for up to 8000 ticks and stops once both flags have held at some tick; each flag is
        // latched with |=.
        for (int tick = 0; tick < 8000 && !(climbed && hid); tick++) {
            alex.method_5808(-3.5, 64, -7.5, 0, 0);
            alex.method_6033(20);
            Host.tick(1);
            climbed |= t.method_23318() >= 69 && Math.hypot(t.method_23317() - 0.5, t.method_23321() + 1.5) < 1.6;
            // standing still one block past the trunk on the side away from Alex
            hid |= t.method_5968() == alex && t.method_24828() && t.method_18798().method_37267() < 0.1
                    && t.method_19538().method_1022(new class_243(1.5, 64, -0.5)) < 0.25 && !t.method_6057(alex);
        }
        assertTrue(climbed, "up to the top of the trunk, 0.16 a tick");
        assertTrue(hid, "behind the trunk, out of Alex's sight");
    }

    @Test
    void aClimbStartedForATrunkNearTheCornerOfTheSearchGoesOn() {
        Host.startServer();
        class_3222 alex = Host.join("Alex", 0);
        class_3218 world = jungle(alex);
        for (int y = 64; y <= 67; y++) world.method_8501(new class_2338(5, y, 4), class_2246.OAK_LOG.method_9564());
        // The boss is at 0.5, 0.5 and the trunk centre at 5.5, 4.5: dx 5, dz 4, √41 ≈ 6.40 blocks,
        // the distance the last assertion names.
        ThorncallerEntity t = spawn(world, 0.5, 0.5);
        alex.method_5808(-9.5, 64, 0.5, 0, 0);
        Host.tick(2);
        t.method_5977(true);
        t.method_5980(alex);
        ThorncallerTreeClimbGoal climb = new ThorncallerTreeClimbGoal(t);
        // The goal's first check passes only on some calls, so it is retried, up to 10000 times,
        // until it does; then method_6269 runs once and the following check must still hold.
        for (int tries = 0; !climb.method_6264(); tries++) assertTrue(tries < 10000, "a start is rolled");
        climb.method_6269();
        assertTrue(climb.method_6266(), "the trunk 6.4 blocks off is still the goal");
    }

    @Test
    void itsDeathIsSavedScattersIngotsDropsTheStaffAndEndsTheSpawning() {
        class_3222 alex = cursedPlayerNearAJungle();
        class_3218 world = alex.method_51469();
        Host.tick(20);
        ThorncallerEntity t = thorncallers(world).get(0);
        // Both other flags are set before the kill; with them set, the drops must include a
        // PORTAL_KEY.
        MivaRenWorldState.getServerState(Host.server).nightmareDefeated = true;
        MivaRenWorldState.getServerState(Host.server).boxerDefeated = true;
        t.method_5643(world.method_48963().method_48802(alex), 10000);
        assertTrue(ThorncallerBossState.get(world).isDefeated());
        List<class_1542> drops = world.method_8390(class_1542.class, t.method_5829().method_1014(2), e -> true);
        int ingots = drops.stream().filter(e -> e.getStack().method_31574(ModItems.BLOOD_INGOT)).mapToInt(e -> e.getStack().getCount()).sum();
        // Only items within 2 blocks of the boss's box count; the BLOOD_INGOT stacks must add up
        // to between 1 and 3.
        assertTrue(ingots >= 1 && ingots <= 3);
        assertTrue(drops.stream().anyMatch(e -> e.getStack().method_31574(ModItems.BLOOD_STAFF)));
        assertTrue(drops.stream().anyMatch(e -> e.getStack().method_31574(ModItems.PORTAL_KEY)));
        // After 60 ticks no new boss has appeared, although the cursed player is still in the
        // jungle.
        Host.tick(60);
        assertEquals(0, thorncallers(world).size());
        Host.server.saveAll();
        // After saveAll, the overworld's saved data under mivaren_thorncaller must hold Defeated
        // set to true.
        assertTrue(Host.server.savedData.get("minecraft:overworld").get("mivaren_thorncaller").method_10577("Defeated"));
        assertFalse(alex.isRemoved());
    }
}
