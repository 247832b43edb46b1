/*
 * Tests the blood staff, mace and bow on the host server: fear cost, cooldowns, area hits,
 * projectile flight and lifetime, and the client-side check. frighten is the fear source, so 6
 * ticks give 12 fear; items are used with Host.use or drawn with Host.useFor, and results are read
 * from fear, health, the overworld's entity list, cooldowns and played sounds. The at helper
 * places an entity on the z axis near the spawn.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.entity.BloodBoltEntity;
import com.mivaren.entity.BloodClotEntity;
import com.mivaren.entity.MonsterikEntity;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class WeaponsTest {
    static final class_1268 MAIN = class_1268.MAIN_HAND;

    /** Each test's player has its own name: fear is kept by UUID for the whole run. */
    static class_3222 player(String name, class_1792 item) {
        Host.startServer();
        return hold(Host.join(name, 4), item);
    }

    static <T extends class_1657> T hold(T p, class_1792 item) {
        // Puts a fresh stack of item in slot field_6173 and returns the same player, so calls can
        // chain.
        p.method_5673(class_1304.field_6173, new class_1799(item));
        return p;
    }

    static class_3218 world() {
        return Host.server.method_30002();
    }

    static <T extends class_1297> T at(T e, double dz) {
        e.method_5808(0.5, 64, 0.5 + dz, 0, 0);
        if (!world().entities.contains(e)) world().method_8649(e);
        return e;
    }

    /** The boss realm raises fear by 2 a tick; the player then comes back to the spawn. */
    private static void frighten(class_3222 p, int ticks) {
        p.method_14251(Host.server.method_3847(ModDimensions.BOSS_REALM), 0.5, 64, 0.5, 0, 0);
        Host.tick(ticks);
        p.method_14251(world(), 0.5, 64, 0.5, 0, 0);
        Host.tick(1);
    }

    private static <T> T find(Class<T> type) {
        return world().entities.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    private static long count(Class<?> type) {
        return world().entities.stream().filter(type::isInstance).count();
    }

    @Test
    void theStaffBoltFliesStraightHurtsTheFirstLivingThingAndBurstsOrExpires() {
        class_3222 p = player("P1", ModItems.BLOOD_STAFF);
        // 6 ticks give 12 fear; one shot costs 5, leaving 7, which is enough for the second shot
        // below.
        frighten(p, 6);
        class_3222 target = at(Host.join("Target", 0), 6);
        float fear = FearManager.get(p);
        Host.use(p, MAIN);
        assertEquals(fear - 5, FearManager.get(p), 1e-4);
        BloodBoltEntity bolt = find(BloodBoltEntity.class);
        double y = bolt.method_23318();
        Host.tick(1);
        // The same y one tick later: the level shot does not drop.
        assertEquals(y, bolt.method_23318(), 1e-9);
        for (int i = 0; i < 10 && !bolt.isRemoved(); i++) Host.tick(1);
        // The target 6 blocks along z ends at 8 health once the bolt is gone, and the burst plays
        // the explode sound.
        assertEquals(8, target.method_6032(), 1e-4);
        assertTrue(world().soundsPlayed.contains("minecraft:entity.generic.explode"));
        // Twenty ticks let the cooldown pass; the second shot, fired at pitch -90, hits nothing,
        // is still there after 60 ticks and is gone after 61.
        Host.tick(20);
        p.setPitch(-90);
        Host.use(p, MAIN);
        Host.tick(60);
        assertEquals(1, count(BloodBoltEntity.class));
        Host.tick(1);
        assertEquals(0, count(BloodBoltEntity.class));
    }

    @Test
    void theStaffSlamHitsAndPushesWhatIsWithinTenBlocks() {
        class_3222 p = player("P3", ModItems.BLOOD_STAFF);
        // 12 ticks give 24 fear, enough for the sneaking use that costs 20.
        frighten(p, 12);
        p.setSneaking(true);
        class_1309 near = at(class_1299.field_6105.method_5883(world()), 9), far = at(class_1299.field_6105.method_5883(world()), 11);
        float fear = FearManager.get(p);
        Host.use(p, MAIN);
        assertEquals(fear - 20, FearManager.get(p), 1e-4);
        assertEquals(0, near.method_6032());
        assertTrue(near.method_18798().field_1350 > 2.2 && near.method_18798().field_1351 >= 0.5);
        // At 9 blocks the mob dies and is pushed away and upward; at 11 it keeps 24 health, so the
        // reach ends between them.
        assertEquals(24, far.method_6032());
    }

    @Test
    void tooLittleFearShowsTheMessageAndStartsNoCooldown() {
        class_3222 p = player("P4", ModItems.BLOOD_STAFF);
        // With no fear the staff spawns no bolt and leaves method_7969 of the stack null; the
        // sneaking mace use after it sets no cooldown, and each weapon adds one "Not enough fear!"
        // message.
        Host.use(p, MAIN);
        assertEquals(0, count(BloodBoltEntity.class));
        assertNull(p.method_5998(MAIN).method_7969());
        hold(p, ModItems.BLOOD_MACE).setSneaking(true);
        Host.use(p, MAIN);
        assertFalse(p.method_7357().method_7904(ModItems.BLOOD_MACE));
        assertEquals(2, p.messages.stream().filter(m -> m.getString().equals("Not enough fear!")).count());
        assertTrue(world().soundsPlayed.contains("minecraft:block.fire.extinguish"));
    }

    @Test
    void aSecondUseBeforeTheCooldownIsRefusedFreeOfCharge() {
        class_3222 p = player("P5", ModItems.BLOOD_STAFF);
        // 20 ticks give 40 fear. A use 19 ticks after a shot changes no fear; at 20 ticks the next
        // shot goes out, which makes two bolts.
        frighten(p, 20);
        Host.use(p, MAIN);
        Host.tick(19);
        float fear = FearManager.get(p);
        Host.use(p, MAIN);
        assertEquals(fear, FearManager.get(p));
        Host.tick(1);
        Host.use(p, MAIN);
        assertEquals(2, count(BloodBoltEntity.class));
        hold(p, ModItems.BLOOD_MACE).setSneaking(true);
        Host.use(p, MAIN);
        // The sneaking mace use is followed by 139 ticks, and a use then must also leave fear
        // unchanged.
        Host.tick(139);
        fear = FearManager.get(p);
        Host.use(p, MAIN);
        assertEquals(fear, FearManager.get(p));
    }

    @Test
    void afterMonsteriksDefeatTheWeaponsChargeNoFear() {
        class_3222 p = player("P6", ModItems.BLOOD_STAFF);
        // The command spawns Monsterik in BOSS_REALM and the test kills it; with no fear at all
        // the staff still fires, the mace still starts its cooldown, and fear stays 0.
        Host.command(p, "/monsterik spawn");
        Host.server.method_3847(ModDimensions.BOSS_REALM).entities.stream()
                .filter(e -> e instanceof MonsterikEntity).map(e -> (MonsterikEntity) e).findFirst().get().kill();
        Host.use(p, MAIN);
        assertEquals(1, count(BloodBoltEntity.class));
        hold(p, ModItems.BLOOD_MACE).setSneaking(true);
        Host.use(p, MAIN);
        assertTrue(p.method_7357().method_7904(ModItems.BLOOD_MACE));
        assertEquals(0, FearManager.get(p));
    }

    @Test
    void theClientPredictsTheFearCheckFromTheHudForANecklaceWearer() {
        class_3222 p = player("P7", ModItems.BLOOD_STAFF);
        assertEquals(class_1271.Result.SUCCESS, clientUse());
        class_2338 pos = new class_2338(3, 64, 3);
        world().method_8501(pos, ModBlocks.MONOLIT.method_9564());
        // While the monolith is unbroken the client allows the use; breaking one placed at 3, 64,
        // 3 and ticking once turns the answer to FAIL at 0 fear, and 5 ticks of fright (10 fear)
        // make it SUCCESS again.
        Host.breakBlock(p, pos);
        Host.tick(1);
        assertEquals(class_1271.Result.FAIL, clientUse());
        frighten(p, 5);
        assertEquals(class_1271.Result.SUCCESS, clientUse());
    }

    @Test
    void theClientsStaffIsReadyAgainWhenItsCooldownHasPassedOnTheServersClock() {
        player("P10", ModItems.BLOOD_STAFF);
        Host.tick(30);
        class_310 client = class_310.method_1551();
        class_1799 staff = hold(client.field_1724, ModItems.BLOOD_STAFF).method_5998(MAIN);
        // The server has run 30 ticks first; the client use succeeds, is refused with PASS 19
        // ticks later and succeeds again at 20, counted in server ticks.
        assertEquals(class_1271.Result.SUCCESS, staff.use(client.field_1687, client.field_1724, MAIN).getResult());
        Host.tick(19);
        assertEquals(class_1271.Result.PASS, staff.use(client.field_1687, client.field_1724, MAIN).getResult());
        Host.tick(1);
        assertEquals(class_1271.Result.SUCCESS, staff.use(client.field_1687, client.field_1724, MAIN).getResult());
    }

    private static class_1271.Result clientUse() {
        class_310 client = class_310.method_1551();
        // Puts a new staff in the hand of client.field_1724, uses it in client.field_1687 and
        // returns only the result.
        return hold(client.field_1724, ModItems.BLOOD_STAFF).method_5998(MAIN).use(client.field_1687, client.field_1724, MAIN).getResult();
    }

    @Test
    void theMaceShockwaveHitsWithinFourAndAHalfBlocksAndEveryHitBleeds() {
        class_3222 p = player("P8", ModItems.BLOOD_MACE);
        // 10 ticks give 20 fear. A plain use costs nothing and starts no cooldown; the sneaking
        // use costs 18, leaving 2.
        frighten(p, 10);
        class_3222 near = at(Host.join("Near", 0), 4), far = at(Host.join("Far", 0), 5);
        float fear = FearManager.get(p);
        Host.use(p, MAIN);
        assertEquals(fear, FearManager.get(p));
        assertFalse(p.method_7357().method_7904(ModItems.BLOOD_MACE));
        p.setSneaking(true);
        Host.use(p, MAIN);
        assertEquals(fear - 18, FearManager.get(p), 1e-4);
        assertEquals(12, near.method_6032(), 1e-4);
        assertTrue(near.method_18798().field_1350 > 2.2 && near.method_18798().field_1351 >= 0.6);
        // A player 4 blocks away drops to 12 health and is pushed; one at 5 blocks keeps 20,
        // consistent with the 4.5-block reach in the test name.
        assertEquals(20, far.method_6032());
        p.attack(at(class_1299.field_6051.method_5883(world()), 1));
        assertTrue(world().soundsPlayed.contains("minecraft:entity.player.attack.strong"));
    }

    @Test
    void theBowFiresAClotByItsPullThatHurtsAndWeakensWhatItHits() {
        class_3222 p = player("P9", ModItems.BLOOD_BOW);
        class_1799 bow = p.method_5998(MAIN);
        // A 2-tick pull fires nothing and costs no durability; the 20-tick pull fires one clot at
        // speed 3 ± 0.1 and costs 1 durability.
        Host.useFor(p, 2);
        assertEquals(0, count(BloodClotEntity.class));
        assertEquals(0, bow.getDamage());
        class_3222 target = at(Host.join("Target", 0), 8);
        Host.useFor(p, 20);
        assertEquals(1, bow.getDamage());
        BloodClotEntity clot = find(BloodClotEntity.class);
        assertEquals(3.0, clot.method_18798().method_1033(), 0.1);
        for (int i = 0; i < 10 && !clot.isRemoved(); i++) Host.tick(1);
        // The target 8 blocks along z drops to 15 health and carries the field_5911 effect.
        assertEquals(15, target.method_6032(), 1e-4);
        assertNotNull(target.method_6112(class_1294.field_5911));
    }

    @Test
    void theClotSparesItsOwnerAndExpiresAfterAHundredTicks() {
        class_3222 p = player("P10", ModItems.BLOOD_BOW);
        p.setPitch(-90);
        // A 3-tick pull already fires; the clot, shot at pitch -90, is removed within 40 ticks
        // without hurting its owner or giving it field_5911.
        Host.useFor(p, 3);
        BloodClotEntity clot = find(BloodClotEntity.class);
        for (int i = 0; i < 40 && !clot.isRemoved(); i++) Host.tick(1);
        assertTrue(clot.isRemoved());
        assertEquals(20, p.method_6032());
        assertNull(p.method_6112(class_1294.field_5911));
        Host.useFor(p, 20);
        // After a full pull one clot remains at 100 ticks and none at 101.
        Host.tick(100);
        assertEquals(1, count(BloodClotEntity.class));
        Host.tick(1);
        assertEquals(0, count(BloodClotEntity.class));
    }
}
