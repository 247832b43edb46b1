/*
 * Exercises the journal key and the projection key against a simulated server and client. Each
 * test starts a fresh server through Host, joins players, presses bound keys and advances ticks.
 * It then checks the rendered journal, the player's messages, sounds, game mode and position.
 * World-wide progress is read and set through MivaRenWorldState, which state() fetches again from
 * the current server. The finale test also reads saved world data, to show that a flag is written
 * out as soon as it changes.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.client.gui.BossJournalScreen;
import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.ThorncallerBossState;

import dev.emi.trinkets.api.TrinketsApi;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.host.Host;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class JournalProjectionTest {
    /**
     * ON and OFF are compared verbatim with the action bar lines returned by Host.shown, so any
     * change to the mod's wording fails every projection test.
     */
    private static final String ON = "[action bar] Астральна проєкція активована! У вас є 10 секунд на розвідку.";
    private static final String OFF = "[action bar] Режим інспектора вимкнено. Ваш дух повернувся у тіло!";

    /**
     * Looks the state up on whatever Host.server currently is, so it is only valid after
     * Host.startServer in the same test.
     */
    private static MivaRenWorldState state() {
        return MivaRenWorldState.getServerState(Host.server);
    }

    /**
     * The asserts require the equip to succeed and to leave the main hand empty, so the stack must
     * have moved into the head/face slot rather than stayed in hand.
     */
    private static void wearGlasses(class_3222 player) {
        player.method_31548().method_7394(new class_1799(ModItems.XRAY_GLASSES));
        assertTrue(Host.equipTrinket(player, "head", "face"));
        assertTrue(player.method_31548().getMainHandStack().method_7960());
    }

    @Test
    void jOpensTheJournalWithTheServersBossProgress() {
        // Every boss flag and the arena coordinates are set before the key press, so the journal
        // answer reflects them.
        Host.startServer();
        Host.join("Reader", 0);
        MivaRenWorldState s = state();
        s.nightmareDefeated = true;
        s.boxerArenaPlaced = true;
        s.arenaX = 4000;
        s.arenaY = 70;
        s.arenaZ = -12;
        s.method_80();
        // Thorncaller progress is kept in its own state object on the overworld; collecting its
        // loot is what the journal reports as defeated.
        ThorncallerBossState.get(Host.server.method_30002()).markLootCollected();
        Host.press("key.mivaren.journal");
        // One tick is enough for the request to reach the server, the answer to come back and the
        // journal screen to open.
        Host.tick(1);
        assertTrue(class_310.method_1551().field_1755 instanceof BossJournalScreen);
        // The journal lines come in a fixed order. The monolith line is built from the state
        // because its coordinates are chosen when the first player joins.
        assertEquals(List.of("Журнал босів", "Кошмар: переможений", "Боксер: не переможений", "Тернокликач: переможений",
                        "Monsterik: не переможений", "Прокляття: неактивне", "Колізей: 4000 70 -12",
                        "Моноліт: " + s.monolitX + " " + s.monolitY + " " + s.monolitZ),
                Host.renderHud().texts.stream().map(class_332.DrawnText::text).toList());
    }

    @Test
    void aJPressWithAScreenOpenSendsNothingAndALateAnswerIsOnlyStored() {
        Host.startServer();
        Host.join("Busy", 0);
        class_310 client = class_310.method_1551();
        class_437 inventory = new class_437(class_2561.method_43470("Inventory")) { };
        client.method_1507(inventory);
        BossJournalScreen.latestData = null;
        Host.press("key.mivaren.journal");
        Host.tick(1);
        assertNull(BossJournalScreen.latestData);
        // Closing the screen and ticking again must not open the journal, so the earlier press was
        // dropped rather than queued.
        client.method_1507(null);
        Host.tick(1);
        assertNull(client.field_1755);

        // An answer that arrives while another screen is open only updates latestData and leaves
        // that screen in place. The asserts right after send show the harness delivers the answer
        // without a tick.
        client.method_1507(inventory);
        state().boxerDefeated = true;
        ClientPlayNetworking.send(JournalNetworking.REQUEST, PacketByteBufs.create());
        assertSame(inventory, client.field_1755);
        assertTrue(BossJournalScreen.latestData.boxerDefeated);
    }

    @Test
    void rWithTheGlassesWornProjectsThePlayerFor200TicksThenPutsItBack() {
        Host.startServer();
        class_3222 player = Host.join("Seer", 0);
        wearGlasses(player);
        player.method_5808(5.5, 64, 7.5, 0, 0);
        // The index sits in a one-element array because Host.shown returns the messages after
        // seen[0] and moves it past them; the second call returns only OFF.
        int[] seen = {player.messages.size()};
        Host.press("key.mivaren.xray");
        Host.tick(1);
        // The first tick after the press activates the projection; the moves and ticks below check
        // that it lasts exactly 200 ticks.
        assertTrue(player.method_7325());
        assertEquals(List.of(ON), Host.shown(player, seen));
        assertTrue(player.sounds.contains(class_3417.field_14564.comp_349()));
        // The player moves away while projected, and the return must still use the spot recorded
        // at activation.
        player.method_5808(30.5, 90, -20.5, 0, 0);
        Host.tick(199);
        assertTrue(player.method_7325());
        // Tick 200 after activation ends the projection: 1 + 199 + 1 ticks after the press. That
        // is the 10 seconds the ON message promises, at 20 ticks a second.
        Host.tick(1);
        assertEquals(class_1934.field_9215, player.getGameMode());
        assertEquals(new class_243(5.5, 64, 7.5), player.method_19538());
        assertEquals(List.of(OFF), Host.shown(player, seen));
    }

    @Test
    void aPlayerWhoLeavesDuringTheProjectionComesBackInTheirBody() {
        Host.startServer();
        class_3222 player = Host.join("Leaver", 0);
        wearGlasses(player);
        player.method_5808(5.5, 64, 7.5, 0, 0);
        Host.press("key.mivaren.xray");
        Host.tick(1);
        player.method_5808(30.5, 90, -20.5, 0, 0);
        // The player disconnects 50 ticks in, and the server runs 300 more ticks, well past the
        // 200-tick end, before they rejoin.
        Host.tick(50);
        Host.disconnect(player);
        Host.tick(300);
        class_3222 back = Host.join("Leaver", 0);
        // After rejoining, the player must be back at the activation spot and in the normal game
        // mode, not left where they were projected.
        Host.tick(1);
        assertEquals(class_1934.field_9215, back.getGameMode());
        assertEquals(new class_243(5.5, 64, 7.5), back.method_19538());
    }

    @Test
    void aSecondRDuringTheProjectionNeitherRestartsItNorMovesItsOrigin() {
        Host.startServer();
        class_3222 player = Host.join("Twice", 0);
        wearGlasses(player);
        int[] seen = {player.messages.size()};
        Host.press("key.mivaren.xray");
        Host.tick(1);
        player.method_5808(30.5, 90, -20.5, 0, 0);
        // The second press comes 100 ticks in, at a different position.
        Host.tick(99);
        Host.press("key.mivaren.xray");
        // Projection is still on after 200 ticks in total and ends one tick later. So the second
        // press did not restart the timer, and the return goes to the join spot (0.5, 64, 0.5),
        // not where the second press was made.
        Host.tick(100);
        assertTrue(player.method_7325());
        Host.tick(1);
        assertEquals(class_1934.field_9215, player.getGameMode());
        assertEquals(new class_243(0.5, 64, 0.5), player.method_19538());
        assertEquals(List.of(ON, OFF), Host.shown(player, seen));
    }

    @Test
    void rWithTheGlassesOnlyCarriedOrAnotherItemOfferedToTheSlotDoesNothing() {
        Host.startServer();
        class_3222 player = Host.join("Carrier", 0);
        // The ingot is added first, so it is the main-hand stack offered to the face slot; the
        // refusal leaves its count at 1.
        player.method_31548().method_7394(new class_1799(ModItems.BLOOD_INGOT));
        player.method_31548().method_7394(new class_1799(ModItems.XRAY_GLASSES));
        assertFalse(Host.equipTrinket(player, "head", "face"));
        assertEquals(1, player.method_31548().getMainHandStack().getCount());
        int[] seen = {player.messages.size()};
        Host.press("key.mivaren.xray");
        Host.tick(1);
        // With the glasses only carried, the key changes nothing and shows no message.
        assertFalse(player.method_7325());
        assertTrue(Host.shown(player, seen).isEmpty());
    }

    @Test
    void theFinaleCountsDownLiftsTheCurseAndBringsTheRealmHomeOnce() {
        Host.startServer();
        class_3222 hero = Host.join("Hero", 4);
        class_3222 other = Host.join("Other", 0);
        MivaRenWorldState s = state();
        // Breaking the monolith curses both online players; the hero (op level 4) then enters the
        // arena.
        Host.breakBlock(hero, new class_2338(s.monolitX + 1, s.monolitY + 1, s.monolitZ + 1));
        other.method_5808(50.5, 64, 50.5, 0, 0);
        Host.command(hero, "/bossarena enter");
        s.monsterikDefeated = true;
        s.method_80();
        Host.tick(20);
        // A defeated Monsterik alone does not start the countdown; it waits for the hero to pick
        // up the glasses.
        assertFalse(s.finaleCountdownActive);

        int[] seen = {other.messages.size()};
        hero.method_31548().method_7394(new class_1799(ModItems.XRAY_GLASSES));
        Host.tick(1);
        // One tick after the pickup, the countdown flag is already in the saved overworld data.
        assertTrue(Host.server.saveAll().get("minecraft:overworld").get("mivaren_world_state").method_10577("finaleCountdownActive"));
        // After 199 ticks the hero is still in the boss realm and the other player still carries
        // the curse tag; tick 200 completes the finale.
        Host.tick(198);
        assertTrue(hero.method_51469().method_27983() == ModDimensions.BOSS_REALM && other.method_5752().contains("cursed_player"));
        Host.tick(1);
        List<String> shown = Host.shown(other, seen);
        // Each countdown line ends in a number, parsed from its last word. The other player, far
        // from the fight, must see 9 down to 1 in order.
        assertEquals(List.of(9, 8, 7, 6, 5, 4, 3, 2, 1), shown.stream().filter(m -> m.contains("Повернення через: "))
                .map(m -> Integer.parseInt(m.substring(m.lastIndexOf(' ') + 1))).toList());
        assertTrue(shown.contains("[action bar] Прокляття знято! Світ повертається до норми."));
        class_3218 overworld = Host.server.method_30002();
        // For both players the curse tag, the status effect and the necklace trinket are all gone.
        for (class_3222 p : List.of(hero, other)) {
            assertFalse(p.method_5752().contains("cursed_player"));
            assertNull(p.method_6112(class_1294.field_5919));
            assertTrue(TrinketsApi.getTrinketComponent(p).orElseThrow().getInventory().get("chest").get("necklace").method_5438(0).method_7960());
        }
        assertFalse(state().isCurseActive || overworld.method_8419());
        assertSame(overworld, hero.method_51469());
        // The hero is brought home to the overworld at (0.5, 65, 0.5), while the other player
        // stays where they were.
        assertEquals(new class_243(0.5, 65, 0.5), hero.method_19538());
        assertEquals(new class_243(50.5, 64, 50.5), other.method_19538());

        // Entering the realm again and waiting 300 ticks neither sends the hero home a second time
        // nor repeats the countdown or curse messages.
        Host.command(hero, "/bossarena enter");
        Host.tick(300);
        assertEquals(ModDimensions.BOSS_REALM, hero.method_51469().method_27983());
        assertTrue(Host.shown(other, seen).stream().noneMatch(m -> m.contains("Повернення") || m.contains("Прокляття")));
    }
}
