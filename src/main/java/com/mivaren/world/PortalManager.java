/*
 * Places a single portal structure once all three boss-defeat flags are set. A server tick handler
 * checks every 100 ticks and reads MivaRenWorldState and ThorncallerBossState. When all three
 * flags agree, it takes the first online player as the reference point. placePortal then loads the
 * portal template and tries up to 40 random spots 1000 to 1599 blocks from that player. On success
 * it writes portalPlaced and the coordinates into MivaRenWorldState, which stops further checks;
 * any early return leaves the flag false, so a later check retries.
 */
package com.mivaren.world;

import com.mivaren.MivaRen;

import java.util.Optional;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3492;
import net.minecraft.class_3499;

// [PORTAL] Ставит портал в случайном месте мира когда 3 босса побеждены.
// После установки — больше не запускается.
public class PortalManager {
    private static final class_2960 PORTAL_ID = new class_2960("mivaren", "portal");

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The tick count modulo 100 throttles the whole check: ticks 0, 100 and 200 pass, and
            // every other tick returns at once.
            if (server.method_3780() % 100 != 0) return;

            MivaRenWorldState state = MivaRenWorldState.getServerState(server);

            // Уже поставлен — не повторяем
            if (state.portalPlaced) return;

            // Портал только когда побеждены все три босса.
            ThorncallerBossState thorn = ThorncallerBossState.get(server.method_30002());
            // The third flag lives in ThorncallerBossState, stored apart from
            // MivaRenWorldState, so all three sources must agree before a portal is placed.
            boolean allThree = state.nightmareDefeated && state.boxerDefeated && thorn.isDefeated();
            if (!allThree) return;

            // Only the first player in the list is used; with nobody online the loop leaves null
            // and the check waits for the next interval.
            class_3222 anyPlayer = null;
            for (class_3222 p : server.method_3760().method_14571()) {
                anyPlayer = p;
                break;
            }
            if (anyPlayer == null) return;

            class_3218 world = server.method_30002();
            // The portal always goes into the overworld, around the chosen player's block
            // position, even if that player is in another dimension.
            placePortal(world, anyPlayer.method_24515(), state);
        });
    }

    private static void placePortal(class_3218 world, class_2338 from, MivaRenWorldState state) {
        Optional<class_3499> templateOpt = world.method_14183().method_15094(PORTAL_ID);
        // A missing template is only logged; portalPlaced stays false, so the lookup repeats every
        // 100 ticks.
        if (templateOpt.isEmpty()) {
            MivaRen.LOGGER.warn("[PORTAL] Не найдена структура портала: {}", PORTAL_ID);
            return;
        }
        class_3499 template = templateOpt.get();
        class_2382 size = template.method_15160();

        for (int attempt = 0; attempt < 40; attempt++) {
            double angle = world.field_9229.method_43058() * Math.PI * 2;
            // The radius is 1000 plus 0 to 599. For example, angle 0 and a draw of 250 give dist
            // 1250, so cx is the player's x plus 1250 and cz is the player's z.
            int dist = 1000 + world.field_9229.method_43048(600);
            int cx = from.method_10263() + (int) (Math.cos(angle) * dist);
            int cz = from.method_10260() + (int) (Math.sin(angle) * dist);

            // Shifting by 4 gives chunk coordinates (cx 1250 gives chunk 78), so that chunk is
            // loaded before its height and blocks are read.
            world.method_8497(cx >> 4, cz >> 4);
            int cy = world.method_8624(class_2902.class_2903.field_13202, cx, cz);

            class_2338 ground = new class_2338(cx, cy - 1, cz);
            class_2680 groundState = world.method_8320(ground);
            // The block under the surface point must pass the solidity check and must not be
            // either of the two excluded blocks, and the spot above must hold no fluid; otherwise
            // this attempt is skipped.
            if (!groundState.method_26212(world, ground) ||
                    groundState.method_27852(class_2246.field_10382) || groundState.method_27852(class_2246.field_10295)) continue;
            if (!world.method_8316(new class_2338(cx, cy, cz)).method_15769()) continue;

            // Центрируем портал по найденной точке (приблизительно)
            class_2338 origin = new class_2338(cx - size.method_10263() / 2, cy, cz - size.method_10260() / 2);

            class_3492 data = new class_3492()
                    .method_15123(class_2470.field_11467)
                    .method_15125(class_2415.field_11302)
                    .method_15133(true);

            template.method_15172(world, origin, origin, data, world.field_9229, 2);

            // The stored coordinates are the sampled point, not the template corner, and marking
            // the state dirty lets portalPlaced survive a restart.
            state.portalPlaced = true;
            state.portalX = cx;
            state.portalY = cy;
            state.portalZ = cz;
            state.method_80();

            MivaRen.LOGGER.info("[PORTAL] Портал поставлен на {}, {}, {}", cx, cy, cz);
            return;
        }

        // After 40 failed attempts nothing is written, so the search runs again on a later
        // 100-tick check.
        MivaRen.LOGGER.warn("[PORTAL] Не нашли место для портала — попробуем позже");
    }

    private PortalManager() {}
}
