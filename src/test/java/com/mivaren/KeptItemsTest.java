/*
 * Checks which items stay with a player: blood monolith stacks can't be dropped and survive death,
 * while other items drop normally. Kept items that no longer fit after respawn land at the
 * player's feet, and each player gets one portal key once all three bosses are down. Two helpers
 * count an item either as live item entities in the player's world or across every inventory slot.
 * Each test starts its own server through Host.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.ThorncallerBossState;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class KeptItemsTest {
    private static final String GOT_KEY = "mivaren_got_portal_key";

    private static int onGround(class_3222 p, class_1792 item) {
        // Removed item entities are skipped, so stacks that were picked up or merged are not
        // counted.
        int n = 0;
        for (class_1297 e : p.method_51469().entities)
            if (e instanceof class_1542 i && !i.isRemoved() && i.getStack().method_31574(item)) n += i.getStack().getCount();
        return n;
    }

    private static int carried(class_3222 p, class_1792 item) {
        class_1661 inv = p.method_31548();
        int n = 0;
        // Walks every index up to inv.size(), which covers the main, armor and offhand lists; the
        // death test relies on this when it counts monoliths placed in all three.
        for (int i = 0; i < inv.size(); i++) if (inv.method_5438(i).method_31574(item)) n += inv.method_5438(i).getCount();
        return n;
    }

    @Test
    void aDroppedBloodMonolithStaysWhileOtherItemsDrop() {
        Host.startServer();
        class_3222 p = Host.join("P", 4);
        p.method_31548().field_7547.set(0, new class_1799(ModItems.BLOOD_MONOLIT));
        // Host.drop drops the stack in the selected slot 0; a monolith there must stay carried and
        // never appear on the ground.
        Host.drop(p);
        assertEquals(0, onGround(p, ModItems.BLOOD_MONOLIT));
        assertEquals(1, carried(p, ModItems.BLOOD_MONOLIT));

        p.method_31548().field_7547.set(0, new class_1799(ModItems.BLOOD_INGOT));
        Host.drop(p);
        assertEquals(1, onGround(p, ModItems.BLOOD_INGOT));
        assertEquals(0, carried(p, ModItems.BLOOD_INGOT));

        // On the client the drop is refused too, and nothing is put back there.
        var client = class_310.method_1551().field_1724;
        assertNull(client.method_7328(new class_1799(ModItems.BLOOD_MONOLIT), false));
        assertFalse(client.method_31548().method_7379(new class_1799(ModItems.BLOOD_MONOLIT)));
    }

    @Test
    void protectedItemsComeBackAfterDeathAndOthersDrop() {
        Host.startServer();
        class_3222 p = Host.join("P", 4);
        class_1661 inv = p.method_31548();
        inv.field_7547.set(4, new class_1799(ModItems.BLOOD_MONOLIT));
        inv.field_7548.set(2, new class_1799(ModItems.BLOOD_MONOLIT));
        inv.field_7544.set(0, new class_1799(ModItems.BLOOD_MONOLIT));
        inv.field_7547.set(0, new class_1799(ModItems.BLOOD_INGOT));
        class_3222 respawned = Host.dieAndRespawn(p);
        // The monoliths in main slot 4, list field_7548 slot 2 and list field_7544 slot 0 all come
        // back, three in total, while the ingot drops as usual.
        assertEquals(3, carried(respawned, ModItems.BLOOD_MONOLIT));
        assertEquals(0, onGround(respawned, ModItems.BLOOD_MONOLIT));
        assertEquals(0, carried(respawned, ModItems.BLOOD_INGOT));
        assertEquals(1, onGround(respawned, ModItems.BLOOD_INGOT));
    }

    @Test
    void whatNoLongerFitsOnRespawnIsDroppedAtTheFeet() {
        Host.startServer();
        class_3222 p = Host.join("P", 4);
        for (class_2371<class_1799> list : java.util.List.of(p.method_31548().field_7547, p.method_31548().field_7548, p.method_31548().field_7544))
            for (int i = 0; i < list.size(); i++) list.set(i, new class_1799(ModItems.BLOOD_MONOLIT, 60));
        class_3222 respawned = Host.dieAndRespawn(p);
        // After respawn the 36 main slots hold full stacks: 36 × 64 = 2304. The exact total shows
        // nothing goes back into armor or offhand slots.
        assertEquals(36 * 64, carried(respawned, ModItems.BLOOD_MONOLIT));
        // The remainder, 2460 − 2304 = 156, is dropped as item entities.
        assertEquals(41 * 60 - 36 * 64, onGround(respawned, ModItems.BLOOD_MONOLIT));
        for (class_1297 e : respawned.method_51469().entities)
            if (e instanceof class_1542) assertTrue(e.method_5858(respawned) < 4, "at the feet");
    }

    @Test
    void everyPlayerGetsThePortalKeyOnceAfterTheThreeBossesAndAgainAfterDeath() {
        Host.startServer();
        class_3222 a = Host.join("A", 4);
        MivaRenWorldState state = MivaRenWorldState.getServerState(Host.server);
        state.nightmareDefeated = true;
        state.boxerDefeated = true;
        // With only two of the three bosses down, no key is handed out.
        Host.tick(40);
        assertEquals(0, carried(a, ModItems.PORTAL_KEY));

        ThorncallerBossState.get(Host.server.method_30002()).setDefeated(true);
        Host.tick(40);
        // Once the Thorncaller is defeated too, the key arrives and the GOT_KEY tag is added.
        assertEquals(1, carried(a, ModItems.PORTAL_KEY));
        assertTrue(a.method_5752().contains(GOT_KEY));

        class_3222 late = Host.join("Late", 0);
        // Player a throws its key away. Because a already has the tag, a gets no second key, while
        // the late joiner still receives one.
        a.method_31548().field_7547.set(0, class_1799.field_8037);
        Host.tick(40);
        assertEquals(1, carried(late, ModItems.PORTAL_KEY));
        assertEquals(0, carried(a, ModItems.PORTAL_KEY));

        class_3222 respawned = Host.dieAndRespawn(late);
        // After death the late player again carries exactly one key and still has the tag.
        assertEquals(1, carried(respawned, ModItems.PORTAL_KEY));
        assertTrue(respawned.method_5752().contains(GOT_KEY));
    }
}
