/*
 * Drives the monolith curse end to end through Host. It covers placement on first join, the break
 * that curses every player, late joins, the storm and haunting, lifting the curse, Nightmare
 * spawns in caves and in rock, and keeping the necklace through death. Shared state is read from
 * MivaRenWorldState and from a scoreboard score through the helpers at the top. Most tests follow
 * the same order: start a server, join players, break a monolith block to start the curse, then
 * tick and inspect.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.entity.NightmareEntity;
import com.mivaren.world.MivaRenWorldState;

import dev.emi.trinkets.api.TrinketComponent;
import dev.emi.trinkets.api.TrinketsApi;

import java.util.List;

import net.fabricmc.loader.host.Host;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CurseTest {
    /**
     * Action bar text a player gets when cursed. Its absence shows that a player who was already
     * cursed was not cursed again.
     */
    private static final String CURSE_MESSAGE = "[action bar] Прокляття спостерігача пробудилося!";

    private static MivaRenWorldState state() {
        return MivaRenWorldState.getServerState(Host.server);
    }

    /**
     * Reads holder "#monolit" on objective crimson_monolit. The score is 1 after placement and 2
     * after the first break.
     */
    private static int monolitScore() {
        var sb = Host.server.method_3845();
        return sb.method_1180("#monolit", sb.method_1170("crimson_monolit")).method_1126();
    }

    /**
     * Offsets the stored monolith coordinates by one in x and z and raises them by up. The
     * monolith's two blocks sit at up 1 and 2.
     */
    private static class_2338 monolit(int up) {
        MivaRenWorldState s = state();
        return new class_2338(s.monolitX + 1, s.monolitY + up, s.monolitZ + 1);
    }

    private static TrinketComponent trinkets(class_3222 p) {
        return TrinketsApi.getTrinketComponent(p).orElseThrow();
    }

    private static boolean wearsNecklace(class_3222 p) {
        // Only slot 0 of the chest/necklace group is checked, and it must hold BLOOD_NECKLACE.
        return trinkets(p).getInventory().get("chest").get("necklace").method_5438(0).method_31574(ModItems.BLOOD_NECKLACE);
    }

    private static List<NightmareEntity> nightmares(class_3218 world) {
        return world.entities.stream().filter(e -> e instanceof NightmareEntity).map(e -> (NightmareEntity) e).toList();
    }

    @Test
    void theFirstJoinPlacesTheMonolithNearThePlayerAndALaterJoinNothing() {
        Host.startServer();
        class_3218 overworld = Host.server.method_30002();
        // No monolith exists until the first player joins.
        assertFalse(state().monolitPlaced);
        class_3222 first = Host.join("First", 4);
        assertEquals(1, monolitScore());
        assertTrue(overworld.method_8320(monolit(1)).method_27852(ModBlocks.MONOLIT));
        assertTrue(overworld.method_8320(monolit(2)).method_27852(ModBlocks.MONOLIT));
        // The horizontal distance from the first player to the stored coordinates must lie between
        // 19 and 82 blocks.
        double dist = Math.hypot(state().monolitX - first.method_23317(), state().monolitZ - first.method_23321());
        assertTrue(dist >= 19 && dist <= 82, "in the first ring: " + dist);
        // The flag must also be written on save under mivaren_world_state in the overworld's data.
        assertTrue(Host.server.saveAll().get("minecraft:overworld").get("mivaren_world_state").method_10577("monolitPlaced"));

        // A second join must leave the position and the score as they were.
        class_2338 placed = monolit(0);
        Host.join("Second", 4);
        assertEquals(placed, monolit(0));
        assertEquals(1, monolitScore());
    }

    @Test
    void breakingTheMonolithCursesEveryPlayerOnceAndTheBossRealmRefusesBreaking() {
        Host.startServer();
        class_3222 a = Host.join("A", 4);
        class_3222 b = Host.join("B", 0);
        class_3218 overworld = Host.server.method_30002();
        // What B wore in the necklace slot goes back to B when the curse takes the slot.
        trinkets(b).getInventory().get("chest").get("necklace").method_5447(0, new class_1799(class_1802.field_21987));
        // Breaking the upper block returns true and curses both A and B.
        assertTrue(Host.breakBlock(a, monolit(2)));
        assertTrue(b.method_31548().method_7379(new class_1799(class_1802.field_21987)));
        assertEquals(2, monolitScore());
        for (class_3222 p : List.of(a, b)) {
            assertTrue(p.method_5752().contains("cursed_player"));
            assertTrue(wearsNecklace(p));
            // Each player gets class_1294.field_5919 with 80 ticks left.
            assertEquals(80, p.method_6112(class_1294.field_5919).method_5584());
            assertTrue(Host.shown(p, new int[1]).contains(CURSE_MESSAGE));
        }
        // The world state marks the curse active, and the overworld is left raining and
        // thundering.
        assertTrue(state().isCurseActive);
        assertTrue(overworld.method_8419() && overworld.isThundering());
        assertTrue(overworld.soundsPlayed.contains("minecraft:entity.wither.spawn"));

        // Breaking the second monolith block finds both already cursed.
        Host.tick(20);
        // seen holds A's message count so far, so Host.shown reports only later messages. The
        // effect then reads 60, the 80 minus the 20 ticks since, which shows that the second break
        // did not reapply it.
        int[] seen = {a.messages.size()};
        assertTrue(Host.breakBlock(a, monolit(1)));
        assertEquals(60, a.method_6112(class_1294.field_5919).method_5584());
        assertFalse(Host.shown(a, seen).contains(CURSE_MESSAGE));

        // The command moves A into BOSS_REALM.
        Host.command(a, "/bossarena enter");
        class_3218 realm = a.method_51469();
        assertEquals(ModDimensions.BOSS_REALM, realm.method_27983());
        // Walks down from A's feet through air to the first solid block. Breaking it must be
        // refused and must leave its state unchanged.
        class_2338 below = a.method_24515();
        while (realm.method_8320(below).method_26215()) below = below.method_10074();
        var block = realm.method_8320(below);
        assertFalse(Host.breakBlock(a, below));
        assertEquals(block, realm.method_8320(below));
    }

    @Test
    void theCursedWorldCursesLaterJoinsKeepsTheStormAndHauntsThePlayer() {
        Host.startServer();
        class_3222 a = Host.join("A", 4);
        Host.breakBlock(a, monolit(1));
        class_3218 overworld = Host.server.method_30002();
        // The weather is reset through method_27910 before Late joins. One tick later Late must be
        // cursed and the storm back.
        overworld.method_27910(6000, 0, false, false);
        class_3222 late = Host.join("Late", 0);
        Host.tick(1);
        assertTrue(late.method_5752().contains("cursed_player") && wearsNecklace(late));
        assertTrue(overworld.method_8419() && overworld.isThundering());

        // Fills an 8×8×8 cube around A's feet: the layer at feet level with field_10099, every
        // other layer with field_10336.
        class_2338 feet = a.method_24515();
        for (int x = -4; x < 4; x++) for (int y = -4; y < 4; y++) for (int z = -4; z < 4; z++)
            overworld.method_8501(feet.method_10069(x, y, z), (y == 0 ? class_2246.field_10099 : class_2246.field_10336).method_9564());
        a.sounds.clear();
        int crumbled = 0;
        // Ticks up to 4000 times, until at least one cube block has turned to air and A has heard
        // an ambient sound. crumbled is recounted each tick, so it reflects the cube's current
        // state.
        for (int t = 0; t < 4000 && (crumbled == 0 || a.sounds.stream().noneMatch(CurseTest::ambient)); t++) {
            Host.tick(1);
            crumbled = 0;
            for (int x = -4; x < 4; x++) for (int y = -4; y < 4; y++) for (int z = -4; z < 4; z++)
                if (overworld.method_8320(feet.method_10069(x, y, z)).method_26215()) crumbled++;
        }
        assertTrue(a.sounds.stream().anyMatch(CurseTest::ambient));
        assertTrue(crumbled > 0);
        // Crumbling must also leave a fire extinguish sound and smoke particles in the overworld's
        // logs.
        assertTrue(overworld.soundsPlayed.contains("minecraft:block.fire.extinguish"));
        assertTrue(overworld.particlesSpawned.contains("minecraft:smoke"));
    }

    @Test
    void aPlayerAwayWhenTheCurseEndsIsFreedOnReturnAndCursesNoOneAgain() {
        Host.startServer();
        class_3222 a = Host.join("A", 4);
        class_3222 away = Host.join("Away", 0);
        Host.breakBlock(a, monolit(1));
        // Away is disconnected before removeCurse runs. On rejoin both players must be free of the
        // tag and the necklace, and rejoining must not restart the curse.
        Host.disconnect(away);
        MivaRen.removeCurse(Host.server);
        class_3222 back = Host.join("Away", 0);
        Host.tick(1);
        for (class_3222 p : List.of(a, back)) assertFalse(p.method_5752().contains("cursed_player") || wearsNecklace(p));
        assertFalse(state().isCurseActive);
    }

    /**
     * Matches by id string against three ambient sounds.
     */
    private static boolean ambient(net.minecraft.class_3414 s) {
        String id = s.method_14833().toString();
        return id.equals("minecraft:entity.witch.ambient") || id.equals("minecraft:entity.vex.ambient") || id.equals("minecraft:entity.ghast.ambient");
    }

    @Test
    void aCursedPlayerInACaveGetsOneNightmareInAnOpenSpot() {
        Host.startServer();
        class_3222 a = Host.join("A", 4);
        Host.breakBlock(a, monolit(1));
        class_3218 overworld = a.method_51469();
        // Stacked caves: two open blocks over every third layer of stone.
        for (int x = -20; x < 20; x++) for (int z = -20; z < 20; z++) for (int y = 32; y < 48; y++)
            if (Math.floorMod(y - 40, 3) < 2) overworld.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        // Places A on y=40, the lower open block of a gap, at the centre of the carved area.
        a.method_5859(0.5, 40, 0.5);
        // Ticks up to the next multiple of 100 of method_3780, e.g. from 237 it ticks 63 to reach
        // 300. Exactly one Nightmare must exist by then.
        Host.tick(100 - (int) (Host.server.method_3780() % 100));
        List<NightmareEntity> found = nightmares(overworld);
        assertEquals(1, found.size());
        class_2338 at = found.get(0).method_24515();
        // Open layers are those where floorMod(y-40, 3) is 0 or 1, so 0 means the lower open block
        // with stone beneath. The spot must also fail method_19771 against A's block at distance
        // 3.0.
        assertTrue(Math.floorMod(at.method_10264() - 40, 3) == 0 && !at.method_19771(new class_2338(0, 40, 0), 3.0), "open spot " + at);
        assertTrue(state().nightmareSpawned);
        // nightmareSpawned is set, and 200 more ticks add no second Nightmare.
        Host.tick(200);
        assertEquals(1, nightmares(overworld).size());
    }

    @Test
    void aCursedPlayerInSolidRockGetsTheNightmareInACarvedGapAndAPlayerAboveNone() {
        Host.startServer();
        class_3222 a = Host.join("A", 4);
        Host.breakBlock(a, monolit(1));
        class_3218 overworld = a.method_51469();
        // Cursed but left where it stood, A gets no Nightmare in 200 ticks.
        Host.tick(200);
        assertTrue(nightmares(overworld).isEmpty());
        // At y=30 in untouched rock, the Nightmare must appear within 3 blocks in x and z on A's
        // level, with air at its feet and head.
        a.method_5859(0.5, 30, 0.5);
        Host.tick(100 - (int) (Host.server.method_3780() % 100));
        class_2338 at = nightmares(overworld).get(0).method_24515();
        assertTrue(Math.abs(at.method_10263()) <= 3 && at.method_10264() == 30 && Math.abs(at.method_10260()) <= 3, "next to the player " + at);
        assertTrue(overworld.method_8320(at).method_26215() && overworld.method_8320(at.method_10084()).method_26215());
    }

    @Test
    void theNecklaceAndTheCurseStayThroughDeathAndTheNecklaceCannotBeTakenOff() {
        Host.startServer();
        class_3222 a = Host.join("A", 4);
        Host.breakBlock(a, monolit(1));
        // unequip gives back an empty stack and the necklace stays worn.
        assertTrue(trinkets(a).unequip("chest", "necklace", 0).method_7960());
        assertTrue(wearsNecklace(a));
        // After death and respawn the necklace is still worn, and no dropped item entity of it
        // exists in the world.
        class_3222 respawned = Host.dieAndRespawn(a);
        assertTrue(wearsNecklace(respawned));
        for (class_1297 e : respawned.method_51469().entities)
            assertFalse(e instanceof class_1542 item && item.getStack().method_31574(ModItems.BLOOD_NECKLACE));
        // After a weather reset the tag and rain return within one tick, with no second curse
        // message.
        respawned.method_51469().method_27910(6000, 0, false, false);
        Host.tick(1);
        assertTrue(respawned.method_5752().contains("cursed_player") && respawned.method_51469().method_8419());
        assertFalse(Host.shown(respawned, new int[1]).contains(CURSE_MESSAGE));
    }
}
