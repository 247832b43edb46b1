package com.mivaren.world;

import com.mivaren.entity.MonsterikEntity;

/**
 * Управляет единственным экземпляром MonsterikEntity на сервере:
 *   - периодически проверяет, жив ли он, и спавнит на арене, если его нет
 *   - удаляет дубли при загрузке сущностей
 *   - после смерти Monsterik автоспавн отключается
 *
 * Всё состояние хранится только в памяти.
 */
public final class MonsterikBossManager {
    /** Где в измерении BOSS_REALM спавнится Monsterik. */
    public static final net.minecraft.class_2338 ARENA_SPAWN_POS =
            new net.minecraft.class_2338(39, 6, 0);

    /** Интервал check'а в тиках (100 = 5 сек). */
    private static final int CHECK_INTERVAL_TICKS = 100;

    /**
     * Counts server ticks between checks and resets to 0 on reaching CHECK_INTERVAL_TICKS.
     */
    private static int tickCounter = 0;

    /** UUID активного Monsterik или null, если его нет. */
    private static java.util.UUID activeMonsterikId = null;
    /**
     * Held only in memory. After a server restart this is true again and the id is null; the
     * saved monsterikDefeated flag then keeps a dead Monsterik from being spawned again.
     */
    private static boolean autoRespawnEnabled = true;

    private MonsterikBossManager() {}

    public static void register() {
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_SERVER_TICK.register(
                MonsterikBossManager::onServerTick);

        // При подгрузке сущности — защита от дублей
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_LOAD.register(
                (entity, world) -> {
                    // Dead entities are ignored so they never become the active id.
                    if (!(entity instanceof com.mivaren.entity.MonsterikEntity monsterik)) return;
                    if (!entity.method_5805()) return; // не живой
                    if (activeMonsterikId == null) {
                        // первая загрузка — запоминаем как активного
                        activeMonsterikId = monsterik.method_5667();
                    } else if (!activeMonsterikId.equals(monsterik.method_5667())) {
                        // второй Monsterik: если прежний ещё жив — удаляем новый,
                        // иначе новый становится активным
                        // Keeps at most one live Monsterik: a newly loaded one with a different
                        // UUID is discarded while the active one lives, otherwise it takes over.
                        if (isStillAlive(world.method_8503(), activeMonsterikId)) {
                            monsterik.method_31472();
                        } else {
                            activeMonsterikId = monsterik.method_5667();
                        }
                    }
                });
    }

    private static void onServerTick(net.minecraft.server.MinecraftServer server) {
        tickCounter++;
        if (tickCounter < CHECK_INTERVAL_TICKS) return;
        tickCounter = 0;

        // Checked after the counter reset, so once disabled the timer keeps cycling but never
        // checks or spawns.
        if (!autoRespawnEnabled || MivaRenWorldState.getServerState(server).monsterikDefeated) return;

        // Проверяем, не умер ли текущий (пересчитываем активную инстанцию)
        resyncActiveMonsterik(server);

        // resync sees loaded entities only. One in an unloaded chunk is missed, so a second may
        // spawn; the load handler then discards whichever loads while the other is alive.
        if (activeMonsterikId != null) return;

        // Никого нет — спавним немедленно
        net.minecraft.class_3218 arenaWorld = server.method_3847(com.mivaren.ModDimensions.BOSS_REALM);
        if (arenaWorld == null) return;
        spawnAt(arenaWorld);
    }

    public enum SpawnResult { SPAWNED, ALREADY_ALIVE, DIMENSION_UNAVAILABLE }

    /**
     * Спавнит Monsterik если его ещё нет. Возвращает причину провала/успеха
     * для вызова командой.
     */
    public static SpawnResult trySpawn(net.minecraft.server.MinecraftServer server) {
        // Unlike the tick, this ignores autoRespawnEnabled, so a command still spawns after
        // Monsterik has died.
        resyncActiveMonsterik(server);
        if (activeMonsterikId != null) return SpawnResult.ALREADY_ALIVE;
        net.minecraft.class_3218 arenaWorld = server.method_3847(com.mivaren.ModDimensions.BOSS_REALM);
        if (arenaWorld == null) return SpawnResult.DIMENSION_UNAVAILABLE;
        MonsterikEntity monsterik = spawnAt(arenaWorld);
        // A null from entity creation is also reported as DIMENSION_UNAVAILABLE.
        return monsterik != null ? SpawnResult.SPAWNED : SpawnResult.DIMENSION_UNAVAILABLE;
    }

    private static com.mivaren.entity.MonsterikEntity spawnAt(net.minecraft.class_3218 arenaWorld) {
        com.mivaren.entity.MonsterikEntity monsterik =
                com.mivaren.ModEntities.MONSTERIK.method_5883(arenaWorld);
        if (monsterik == null) return null;

        monsterik.method_5808(
                ARENA_SPAWN_POS.method_10263() + 0.5,
                ARENA_SPAWN_POS.method_10264(),
                ARENA_SPAWN_POS.method_10260() + 0.5,
                0f, 0f);
        arenaWorld.method_8649(monsterik);

        // Set right after spawning so the next resync succeeds by UUID lookup without a full scan.
        activeMonsterikId = monsterik.method_5667();
        return monsterik;
    }

    /**
     * Убивает активную инстанцию (для тестов/ручного перезапуска).
     */
    public static boolean killActive(net.minecraft.server.MinecraftServer server) {
        resyncActiveMonsterik(server);
        if (activeMonsterikId == null) return false;
        for (net.minecraft.class_3218 world : server.method_3738()) {
            net.minecraft.class_1297 entity = world.method_14190(activeMonsterikId);
            if (entity instanceof com.mivaren.entity.MonsterikEntity monsterik) {
                monsterik.method_31472();
                break;
            }
        }
        // Cleared even when the entity is not found in any loaded world.
        activeMonsterikId = null;
        return true;
    }

    public static boolean isActive(net.minecraft.server.MinecraftServer server) {
        resyncActiveMonsterik(server);
        return activeMonsterikId != null;
    }

    /** Вызывается при смерти Monsterik — отключает автоспавн. */
    public static void onMonsterikDied(net.minecraft.class_3218 world, com.mivaren.entity.MonsterikEntity monsterik) {
        // Auto-spawn is disabled by any Monsterik death, even one that is not the active instance.
        if (monsterik.method_5667().equals(activeMonsterikId)) {
            activeMonsterikId = null;
        }
        // Автоматический респаун больше не выполняется
        autoRespawnEnabled = false;
    }

    /** Проверяет активного Monsterik; если он не жив, ищет живого по всем мирам
     *  (например, после рестарта сервера). */
    private static void resyncActiveMonsterik(net.minecraft.server.MinecraftServer server) {
        // Fast path is a UUID lookup. Only when it fails are all loaded entities in every world
        // scanned, and the first live one is taken.
        if (activeMonsterikId != null && isStillAlive(server, activeMonsterikId)) return;

        // Кэш сброшен (рестарт) — ищем живого Monsterik по всем мирам
        activeMonsterikId = null;
        for (net.minecraft.class_3218 world : server.method_3738()) {
            for (net.minecraft.class_1297 entity : world.method_27909()) {
                if (entity instanceof com.mivaren.entity.MonsterikEntity m
                        && m.method_5805()) {
                    activeMonsterikId = m.method_5667();
                    return;
                }
            }
        }
    }

    private static boolean isStillAlive(net.minecraft.server.MinecraftServer server,
                                        java.util.UUID id) {
        // A null server or id counts as not alive.
        if (server == null || id == null) return false;
        for (net.minecraft.class_3218 world : server.method_3738()) {
            net.minecraft.class_1297 entity = world.method_14190(id);
            if (entity instanceof com.mivaren.entity.MonsterikEntity m && m.method_5805()) {
                return true;
            }
        }
        return false;
    }
}
