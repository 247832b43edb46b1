/*
 * Tests the mod's armour against WeaponsTest's player and world helpers. A Bloodwalker's shockwave
 * must hurt and afflict a player using an ordinary item but not one using the crimson shield. The
 * four-piece blood set must add its effects and extra health only while every piece is worn.
 */
package com.mivaren;

import static com.mivaren.WeaponsTest.MAIN;
import static com.mivaren.WeaponsTest.at;
import static com.mivaren.WeaponsTest.hold;
import static com.mivaren.WeaponsTest.player;
import static com.mivaren.WeaponsTest.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ArmorTest {
    @Test
    void onlyTheCrimsonShieldTakesTheBloodwalkersShockwave() {
        // The plain player holds a fresh item built with default settings, so the held item is
        // what differs between the two.
        class_3222 crimson = player("Crimson", ModItems.BLOOD_SHIELD), plain = hold(Host.join("Plain", 0), new class_1819(new class_1792.class_1793()));
        // Both stand on a block two high, out of the walker's reach but within its wave.
        for (int y = 64; y < 66; y++) for (int x = 0; x < 2; x++) world().method_8501(new class_2338(x, y, 3), class_2246.field_10340.method_9564());
        // The stone tops are at y 66, so both players stand on the two-high blocks placed by the
        // loop above.
        crimson.method_5814(0.5, 66, 3.5);
        plain.method_5814(1.5, 66, 3.5);
        // Both start using their main-hand item before the walker appears.
        Host.use(crimson, MAIN);
        Host.use(plain, MAIN);
        at(ModEntities.BLOODWALKER.method_5883(world()), 0);
        // Waits up to 400 ticks for the wave to reach the plain player, stopping as soon as it
        // carries the field_5909 effect.
        for (int i = 0; i < 400 && plain.method_6112(class_1294.field_5909) == null; i++) Host.tick(1);
        // The plain player ends at 10 health. The crimson player keeps 20, gains no effect and
        // passes the method_7357 check for the shield.
        assertEquals(10, plain.method_6032());
        assertNotNull(plain.method_6112(class_1294.field_5909));
        assertTrue(plain.method_6115());
        assertEquals(20, crimson.method_6032());
        assertNull(crimson.method_6112(class_1294.field_5909));
        assertFalse(crimson.method_6115());
        assertTrue(crimson.method_7357().method_7904(ModItems.BLOOD_SHIELD));
        // The hurt sound confirms that a hit was dealt during the wave.
        assertTrue(world().soundsPlayed.contains("minecraft:entity.generic.hurt"));
    }

    @Test
    void theFullSetGivesItsEffectsAndHealthUntilAPieceIsTakenOff() {
        Host.startServer();
        class_3222 p = Host.join("Knight", 0);
        p.method_5673(class_1304.HEAD, new class_1799(ModItems.BLOOD_HELMET));
        p.method_5673(class_1304.CHEST, new class_1799(ModItems.BLOOD_CHESTPLATE));
        p.method_5673(class_1304.LEGS, new class_1799(ModItems.BLOOD_LEGGINGS));
        // Three pieces are not enough: no field_5924 effect appears.
        Host.tick(1);
        assertNull(p.method_6112(class_1294.field_5924));
        p.method_5673(class_1304.FEET, new class_1799(ModItems.BLOOD_BOOTS));
        Host.tick(1);
        // With the boots on, one tick gives field_5918 at amplifier 1 and a maximum of 36 in place
        // of 20.
        assertEquals(1, p.method_6112(class_1294.field_5918).method_5578());
        assertEquals(36, p.method_6063());
        // After 100 ticks the effect is still there, and health has climbed past the old cap of
        // 20.
        Host.tick(100);
        assertNotNull(p.method_6112(class_1294.field_5918));
        assertEquals(36, p.method_6063());
        assertTrue(p.method_6032() > 20);
        // Taking off one piece restores the maximum of 20 and brings current health back down to
        // it.
        p.method_5673(class_1304.HEAD, class_1799.field_8037);
        Host.tick(1);
        assertEquals(20, p.method_6063());
        assertEquals(20, p.method_6032());
    }
}
