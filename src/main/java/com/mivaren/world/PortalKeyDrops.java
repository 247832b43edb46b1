/*
 * Gives each online player the portal key once the nightmare, the Boxer and Thorncaller are all
 * recorded as defeated, and gives it back after respawn. Every 40 ticks a player without
 * GOT_KEY_TAG receives a key unless one is already carried, and is then tagged. The tag means the
 * tick loop gives each player a key at most once. COPY_FROM moves the tag to the new player entity
 * and re-adds a missing key.
 */
package com.mivaren.world;

import com.mivaren.ModItems;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Выдаёт Portal Key всем игрокам когда все три босса побеждены.
 * Ключ остаётся в инвентаре всегда.
 */
public class PortalKeyDrops {

    private static final String GOT_KEY_TAG = "mivaren_got_portal_key";

    public static void register() {

        // Проверка каждые 40 тиков (2 сек)
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs only on ticks divisible by 40.
            if (server.method_3780() % 40 != 0) return;

            MivaRenWorldState state   = MivaRenWorldState.getServerState(server);
            ThorncallerBossState  thorn   = ThorncallerBossState.get(server.method_30002());

            boolean allDead = state.nightmareDefeated
                    && state.boxerDefeated
                    && thorn.isDefeated();

            if (!allDead) return;

            for (class_3222 p : server.method_3760().method_14571()) {
                if (p.method_5752().contains(GOT_KEY_TAG)) continue;

                // Ключ есть всегда — добавляем если нет
                if (!p.method_31548().method_7379(new class_1799(ModItems.PORTAL_KEY))) {
                    p.method_31548().method_7394(new class_1799(ModItems.PORTAL_KEY));
                }
                p.method_5780(GOT_KEY_TAG);
            }
        });

        // Выдаём снова после смерти
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // Fires on every copy, including alive ones, but restores the key only for players the
            // tick loop already tagged.
            if (oldPlayer.method_5752().contains(GOT_KEY_TAG)) {
                boolean hasKey = newPlayer.method_31548().method_7379(
                        new class_1799(ModItems.PORTAL_KEY));
                if (!hasKey) {
                    newPlayer.method_31548().method_7394(new class_1799(ModItems.PORTAL_KEY));
                }
                newPlayer.method_5780(GOT_KEY_TAG);
            }
        });
    }

    private PortalKeyDrops() {}
}
