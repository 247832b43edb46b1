/*
 * Checks the Monsterik boss in its own dimension. The tests cover one boss held alive by
 * MonsterikBossManager, the /monsterik command replies, phase-two speed and dash, telegraphed
 * lightning rings, and the four mob waves of phase three. Death ends the fight with a glasses drop
 * and no auto-respawn. fight() starts a server, spawns the boss, brings an op into the realm and
 * pins the boss facing them. live() lists the entities of a type that are still present and, if
 * living, alive. Test order matters because the manager's state is static.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.entity.MonsterikEntity;
import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.MonsterikBossManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1259.class_1260;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// MonsterikBossManager's state lives for the JVM: the fight to the death (auto-respawn off) runs last.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MonsterikTest {
    /**
     * Every lookup goes through the current Host.server, so it still works after the server is
     * replaced.
     */
    private static class_3218 realm() { return Host.server.method_3847(ModDimensions.BOSS_REALM); }

    private static String last(class_3222 p) { return p.messages.get(p.messages.size() - 1).getString(); }

    /**
     * Skips removed entities and living ones that are no longer alive, so killed wave mobs and the
     * dead boss drop out.
     */
    private static <T extends class_1297> List<T> live(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : realm().entities) if (type.isInstance(e) && !e.isRemoved() && !(e instanceof class_1309 l && !l.method_5805())) out.add(type.cast(e));
        return out;
    }

    /**
     * Damage credited to the player, so the boss's hurt and phase logic sees a player attack.
     */
    private static class_1282 hit(class_3222 p) { return realm().method_48963().method_48802(p); }

    /** An op spawns Monsterik and stands east of it; Monsterik holds still, aimed at the op. */
    private static MonsterikEntity fight(class_3222[] op, double distance) {
        Host.startServer();
        op[0] = Host.join("Op", 4);
        Host.command(op[0], "/monsterik spawn");
        Host.command(op[0], "/bossarena enter");
        // Twenty ticks let the spawn and the realm entry settle; get(0) takes the single live
        // Monsterik.
        Host.tick(20);
        MonsterikEntity m = live(MonsterikEntity.class).get(0);
        op[0].method_5808(m.method_23317() + distance, m.method_23318(), m.method_23321(), 0, 0);
        m.method_5977(true);
        m.method_5980(op[0]);
        Host.tick(1);
        return m;
    }

    @Test
    void oneMonsterikHoldsTheArenaAndTheCommandsAnswerFromTheManager() {
        Host.startServer();
        class_3222 op = Host.join("Op", 2);
        // The manager spawns the boss on its own within 100 ticks, at (39.5, 6, 0.5).
        for (int i = 0; i < 100 && live(MonsterikEntity.class).isEmpty(); i++) Host.tick(1);
        assertEquals(new class_243(39.5, 6, 0.5), live(MonsterikEntity.class).get(0).method_19538());
        MonsterikEntity second = ModEntities.MONSTERIK.method_5883(realm());
        realm().method_8649(second);
        // A second Monsterik added directly is removed at once, and 200 ticks later there is still
        // only one.
        assertTrue(second.isRemoved());
        Host.tick(200);
        assertEquals(1, live(MonsterikEntity.class).size());

        // Each pair is a subcommand and its expected reply, run in order so each reply depends on
        // the previous one. For example, the second kill finds nothing to remove and status then
        // reports none.
        String[] answers = {"status", "Monsterik живий.", "spawn", "Monsterik уже живий.", "kill", "Monsterik знищено.",
                "kill", "Немає Monsterik, якого можна знищити.", "status", "Monsterik відсутній.", "spawn", "Monsterik з'явився на арені."};
        for (int i = 0; i < answers.length; i += 2) {
            Host.command(op, "/monsterik " + answers[i]);
            assertEquals(answers[i + 1], last(op));
        }
        assertEquals(1, live(MonsterikEntity.class).size());
    }

    @Test
    void phaseTwoSpeedsItUpAndItsDashHitsThePlayerNearItsEnd() {
        class_3222[] op = new class_3222[1];
        MonsterikEntity m = fight(op, 8);
        var bar = op[0].bossBars.iterator().next();
        assertEquals(class_1260.field_5786, bar.getColor());
        // 150 damage out of the 400 full health shown by the bar percent starts phase two; the
        // colour changes and the stats become 0.40 and 10.0.
        m.method_5643(hit(op[0]), 150f);
        Host.tick(1);
        assertEquals(class_1260.field_5782, bar.getColor());
        assertEquals(m.method_6032() / 400f, bar.getPercent(), 1e-4);
        assertEquals(0.40, m.method_26825(class_5134.field_23719), 1e-9);
        assertEquals(10.0, m.method_26825(class_5134.field_23721), 1e-9);
        double startX = m.method_23317();
        // Waits for the dash to land: the op drops from 20 to 6, the boss ends up about 8 blocks
        // east, and the op is pushed toward +X faster than 0.5.
        for (int i = 0; i < 200 && op[0].method_6032() == 20f; i++) Host.tick(1);
        assertEquals(6f, op[0].method_6032());
        assertEquals(startX + 8, m.method_23317(), 0.5);
        assertTrue(op[0].method_18798().field_1352 > 0.5);
    }

    @Test
    void lightningRingsAreTelegraphedThenStrikeWhereShownButCannotHurtMonsterik() {
        class_3222[] op = new class_3222[1];
        MonsterikEntity m = fight(op, 20);
        class_3218 realm = realm();
        for (int i = 0; i < 400 && !realm.particlesSpawned.contains("minecraft:dust"); i++) Host.tick(1);
        List<class_243> centres = new ArrayList<>();
        TreeMap<Integer, Integer> rings = new TreeMap<>();
        // Each telegraph circle is 10 dust particles. Points i and i+5 are opposite each other, so
        // their midpoint is the centre, and their y minus 0.1 is the ground height.
        for (int i = realm.particlesSpawned.indexOf("minecraft:dust"); i + 9 < realm.particlePositions.size(); i += 10) {
            class_243 a = realm.particlePositions.get(i), b = realm.particlePositions.get(i + 5);
            centres.add(new class_243((a.field_1352 + b.field_1352) / 2, a.field_1351 - 0.1, (a.field_1350 + b.field_1350) / 2));
            double r = Math.hypot(centres.get(centres.size() - 1).field_1352 - m.method_23317(), centres.get(centres.size() - 1).field_1350 - m.method_23321());
            // Sorts each centre into a band by distance from the boss: r = 3 gives band 0, 7.5
            // gives band 1 and 12 gives band 2.
            rings.merge((int) ((r - 3) / 4.5), 1, Integer::sum);
        }
        // Eight circles in each of three bands means 24 strikes.
        assertEquals("{0=8, 1=8, 2=8}", rings.toString());
        op[0].method_5808(centres.get(0).field_1352, centres.get(0).field_1351, centres.get(0).field_1350, 0, 0);
        for (int i = 0; i < 20 && live(class_1538.class).isEmpty(); i++) Host.tick(1);
        assertEquals(24, live(class_1538.class).size());
        // Standing on the first centre, the op takes 12 damage and drops from 20 to 8.
        assertEquals(8f, op[0].method_6032());
        float health = m.method_6032();
        // Lightning damage is refused outright and leaves the boss's health unchanged.
        assertFalse(m.method_5643(realm.method_48963().lightningBolt(), 50f));
        assertEquals(health, m.method_6032());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void phaseThreeFreezesItForFourWavesThenDeathDropsTheGlassesAndStopsAutoRespawn() throws Exception {
        class_3222[] op = new class_3222[1];
        MonsterikEntity m = fight(op, 20);
        // The first 150 damage starts phase two. The boss is then unfrozen and moved 10 blocks
        // west, and a second 150 damage, 300 of 400 in all, starts phase three.
        m.method_5643(hit(op[0]), 150f);
        Host.tick(20);
        m.method_5977(false);
        m.method_5814(m.method_23317() - 10, m.method_23318(), m.method_23321());
        m.method_5643(hit(op[0]), 150f);
        Host.tick(20);
        assertEquals(class_1260.field_5784, op[0].bossBars.iterator().next().getColor());
        List<List<String>> waves = List.of(List.of("zombie", "zombie", "zombie", "zombie"),
                List.of("skeleton:bow", "skeleton:bow", "husk", "husk"), List.of("pillager:crossbow", "pillager:crossbow", "vindicator:iron_axe"),
                List.of("vindicator:iron_axe", "vindicator:iron_axe", "vindicator:iron_axe", "evoker", "evoker"));
        for (List<String> wave : waves) {
            // The chunk unloads and loads again in the middle of the event; the wave still holds it.
            if (wave == waves.get(1)) {
                // Before the second wave the entity is replaced by its reloaded copy, and the test
                // keeps using that copy.
                m = Host.reload(m);
                Host.tick(1);
            }
            // In every wave the boss is back at X 39.5, Z 0.5 despite the move west, and it
            // refuses damage.
            assertEquals(new class_243(39.5, m.method_23318(), 0.5), m.method_19538());
            assertFalse(m.method_5643(hit(op[0]), 50f));
            List<String> mobs = new ArrayList<>();
            for (class_1308 mob : live(class_1308.class)) {
                if (mob == m) continue;
                String held = mob.getEquippedStack(class_1304.field_6173).method_7909().toString();
                // Each mob is written as its type path, followed by its held item after a colon
                // unless the hand is empty, e.g. "skeleton:bow".
                mobs.add(mob.getType().getId().getPath() + (held.endsWith(":air") ? "" : held.substring(held.indexOf(':'))));
                // Every wave mob targets the op; killing them all and ticking once brings the next
                // wave.
                assertEquals(op[0], mob.method_5968());
                mob.kill();
            }
            mobs.sort(null);
            assertEquals(wave.stream().sorted().toList(), mobs);
            Host.tick(1);
        }
        assertEquals(List.of(m), live(class_1308.class));
        // Once the waves are over the boss can be killed. Its death removes the bar, drops the
        // glasses and sets monsterikDefeated, and 300 ticks later nothing has respawned.
        assertTrue(m.method_5643(hit(op[0]), 1000f));
        assertTrue(op[0].bossBars.isEmpty());
        assertTrue(live(class_1542.class).stream().anyMatch(i -> i.getStack().method_31574(ModItems.XRAY_GLASSES)));
        assertTrue(MivaRenWorldState.getServerState(Host.server).monsterikDefeated);
        Host.tick(300);
        assertTrue(live(MonsterikEntity.class).isEmpty());

        // A restart loads the saved world into a new process, whose manager starts with auto-spawn on.
        Host.server = new MinecraftServer(Host.server.saveAll());
        Host.server.method_3735();
        var autoSpawn = MonsterikBossManager.class.getDeclaredField("autoRespawnEnabled");
        autoSpawn.setAccessible(true);
        autoSpawn.set(null, true);
        Host.tick(300);
        assertTrue(live(MonsterikEntity.class).isEmpty());
    }
}
