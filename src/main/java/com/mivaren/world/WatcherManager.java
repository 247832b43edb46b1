/*
 * Spawns a Watcher behind online players at intervals. Each server tick adds one to a per-player
 * counter. When the counter reaches 3600 it resets, and a 45% roll decides whether to try a spawn.
 * trySpawnWatcher finds a spot 24 to 28 blocks away in the arc behind the player's facing, adds
 * the entity, makes the player its owner and plays the theme. The placement search uses the same
 * steps as ThorncallerSpawnManager's, with a vertical range of 6.
 */
package com.mivaren.world;

import com.mivaren.ModEntities;
import com.mivaren.ModSounds;
import com.mivaren.entity.WatcherEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.server.MinecraftServer;

// [MIVAREN] Раз в CHECK_INTERVAL_TICKS (3600 тиков = 3 минуты) каждому игроку шанс SPAWN_CHANCE
// (0.45) появиться Часовщику рядом.
//
// Часовщик спавнится всегда, без привязки к луне.
// PortalManager ставит портал когда ВСЕ 3 БОССА побеждены (ночной + боксёр + целитель),
// не дожидаясь Часовщика.

public class WatcherManager {

    private static final int CHECK_INTERVAL_TICKS = 20 * 60 * 3; // 3 минуты
    private static final float SPAWN_CHANCE = 0.45f;
    private static final double MIN_DISTANCE = 24.0;
    private static final double MAX_DISTANCE = 28.0;
    /**
     * Used as the excluded half-angle around the player's facing: offsets run from 100 to 260
     * degrees, so the spot lies in the 160-degree arc behind the player.
     */
    private static final double FRONT_CONE_HALF_ANGLE = 100.0;
    private static final int MAX_PLACEMENT_ATTEMPTS = 20;
    private static final int VERTICAL_SEARCH_RANGE = 6;

    /**
     * Per-player tick counts keyed by UUID, held only in memory, so they start over after a
     * restart; entries are never removed, so a returning player resumes their count.
     */
    private static final Map<UUID, Integer> timers = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(WatcherManager::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID id = player.method_5667();
            // merge stores 1 for a new id or adds 1 to the stored count and returns the new value,
            // so a player's first check comes on their 3600th tick online.
            int ticks = timers.merge(id, 1, Integer::sum);

            if (ticks < CHECK_INTERVAL_TICKS) continue;
            // Resetting before the roll means a failed roll still waits a full interval.
            timers.put(id, 0);

            // Проверяем шанс спавна
            if (player.method_6051().method_43057() >= SPAWN_CHANCE) continue;

            // The Watcher spawns in the player's current world, whatever dimension that is.
            trySpawnWatcher((class_3218) player.method_37908(), player);
        }
    }

    private static void trySpawnWatcher(class_3218 world, class_3222 player) {
        class_2338 pos = findSpawnPosition(world, player);
        // When no spot is found there is no spawn and no theme until the next interval.
        if (pos == null) return;

        WatcherEntity watcher = ModEntities.WATCHER.method_5883(world);
        if (watcher == null) return;

        watcher.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        world.method_8649(watcher);

        // The owner is set only after the entity has been added to the world.
        watcher.setOwner(player);

        // Играем тему Часовщика для игрока
        player.method_17356(ModSounds.WATCHER_THEME, class_3419.field_15256, 1.0f, 1.0f);
    }

    private static class_2338 findSpawnPosition(class_3218 world, class_3222 player) {
        float playerYawRad = (float) Math.toRadians(class_3532.method_15393(player.method_36454()));

        for (int attempt = 0; attempt < MAX_PLACEMENT_ATTEMPTS; attempt++) {
            double angleOffsetDeg = FRONT_CONE_HALF_ANGLE
                    + player.method_6051().method_43058() * (360.0 - FRONT_CONE_HALF_ANGLE * 2.0);
            double angleRad = playerYawRad + Math.toRadians(angleOffsetDeg);
            // The radius is 24 + r·4, from 24 up to just under 28 blocks.
            double distance = MIN_DISTANCE + player.method_6051().method_43058() * (MAX_DISTANCE - MIN_DISTANCE);

            double dx = -Math.sin(angleRad) * distance;
            double dz = Math.cos(angleRad) * distance;

            int x = class_3532.method_15357(player.method_23317() + dx);
            int z = class_3532.method_15357(player.method_23321() + dz);
            int centerY = class_3532.method_15357(player.method_23318());

            class_2338 candidate = findGroundNear(world, x, centerY, z);
            if (candidate != null) return candidate;
        }

        return null;
    }

    /**
     * Same order and tests as the Thorncaller search, but reaching 6 levels each way: centreY 64
     * tries out to 70 above and 58 below.
     */
    private static class_2338 findGroundNear(class_3218 world, int x, int centerY, int z) {
        for (int dy = 0; dy <= VERTICAL_SEARCH_RANGE; dy++) {
            for (int sign : new int[]{0, 1, -1}) {
                if (dy == 0 && sign != 0) continue;
                int y = centerY + dy * sign;
                class_2338 feet = new class_2338(x, y, z);
                class_2338 floor = feet.method_10074();
                boolean floorSolid = !world.method_8320(floor)
                        .method_26220(world, floor).method_1110();
                boolean notInLiquid = world.method_8316(feet).method_15769();
                class_238 body = new class_238(x + 0.5 - 0.3, y, z + 0.5 - 0.3,
                        x + 0.5 + 0.3, y + 1.95, z + 0.5 + 0.3);
                boolean spaceFree = world.method_18026(body);

                if (floorSolid && spaceFree && notInLiquid) return feet;
            }
        }
        return null;
    }
}
