/*
 * Places the boxer colosseum structure once, in a desert near a cursed overworld player, and
 * spawns the Boxer at its center. A tick listener checks every 100 ticks and stops for good once
 * the shared MivaRenWorldState says the arena is placed. It also does nothing while the curse is
 * inactive. placeInNearestDesert loads the template, searches for a desert in growing radii,
 * clears the ground with prepareGround and pastes the template centered there. It then records the
 * arena center and flags in the world state and marks it for saving. If the template or a desert
 * is missing it returns without setting the flag, so a later check retries.
 */
package com.mivaren.world;

import com.mivaren.MivaRen;
import com.mivaren.ModEntities;
import com.mivaren.entity.BoxerEntity;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3492;
import net.minecraft.class_3499;

public class BoxerColosseumManager {

    private static final class_2960 COLOSSEUM_ID =
            new class_2960("mivaren", "boxer_colosseum");

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Server tick count modulo 100, so the work runs at ticks 0, 100, 200 and so on.
            if (server.method_3780() % 100 != 0) return;
            MivaRenWorldState state = MivaRenWorldState.getServerState(server);
            if (state.boxerArenaPlaced) return;
            if (!state.isCurseActive) return;

            for (class_3222 p : server.method_3760().method_14571()) {
                // Only players carrying the scoreboard tag cursed_player count; others are
                // skipped.
                if (!p.method_5752().contains("cursed_player")) continue;
                class_3218 world = p.method_51469();

                if (world.method_27983() == class_1937.field_25179) {
                    MivaRen.LOGGER.info("[BOXER] Ищу ближайшую пустыню от {}", p.method_24515());
                    placeInNearestDesert(world, p.method_24515(), state);
                    // Stops after the first cursed player found in the overworld, so each check
                    // makes at most one placement attempt.
                    break;
                }
            }
        });
    }

    private static void placeInNearestDesert(class_3218 world,
                                             class_2338 from,
                                             MivaRenWorldState state) {

        // Загружаем структуру арены
        var templateOpt = world.method_14183().method_15094(COLOSSEUM_ID);
        if (templateOpt.isEmpty()) {
            MivaRen.LOGGER.warn("[BOXER] Не найдена структура колизея: {}", COLOSSEUM_ID);
            return;
        }
        class_3499 template = templateOpt.get();
        class_2382 size = template.method_15160();

        // Ищем ближайший DESERT биом — сначала радиус 3000, потом 6000, 9000, 12000
        class_2338 desert = null;
        // Tries radii 3000, 6000, 9000 and 12000 in turn and stops at the first hit, so at most
        // four searches run. 32 and 64 are passed as the search's check intervals.
        for (int radius = 3000; radius <= 12000 && desert == null; radius += 3000) {
            var found = world.method_42108(
                    biome -> biome.method_40225(class_1972.field_9424),
                    from, radius, 32, 64);
            if (found != null) {
                // The search returns a pair; its first element is the desert position.
                desert = found.getFirst();
                MivaRen.LOGGER.info("[BOXER] Пустыня найдена в радиусе {} на {}", radius, desert);
            }
        }

        if (desert == null) {
            MivaRen.LOGGER.warn("[BOXER] Пустыня не найдена даже в 12000 блоков — попробуем позже");
            return;
        }

        // The desert point becomes the arena's horizontal center cx, cz.
        int cx = desert.method_10263();
        int cz = desert.method_10260();

        // Загружаем чанк в центре площадки
        world.method_8497(cx >> 4, cz >> 4);

        // Находим реальный уровень поверхности через heightmap
        int baseY = world.method_8624(
                net.minecraft.class_2902.class_2903.field_13202, cx, cz) - 1;
        // Fallback если heightmap ещё не прогрузился
        if (baseY <= world.method_31607() + 2) baseY = 64;

        // baseY is the surface heightmap value minus one; if it is within 2 blocks of the world
        // bottom it is treated as not loaded and replaced by 64.
        MivaRen.LOGGER.info("[BOXER] Расчищаю площадку в центре {} на высоте {}", desert, baseY);

        // Расчищаем площадку под арену
        prepareGround(world, cx, cz, size.method_10263(), size.method_10260(), baseY);

        // Без поворота и отражения, сущности из структуры не ставим
        var data = new class_3492()
                .method_15123(class_2470.field_11467)
                .method_15125(class_2415.field_11302)
                .method_15133(true);
        // Пастим структуру напрямую в центре пустыни
        class_2338 origin = new class_2338(
                cx - size.method_10263() / 2,
                baseY + 1,
                cz - size.method_10260() / 2);
        // The template is pasted centered on cx, cz: with size X = 41 and cx = 100, origin x = 100
        // - 20 = 80, so it spans 80..120. Its bottom sits at baseY + 1, just above the block
        // prepareGround puts at baseY.
        template.method_15172(world, origin, origin, data, world.field_9229, 2);

        // Центр арены для спавна
        class_2338 arenaCenter = new class_2338(cx, baseY + 14, cz);
        // The center, 14 blocks above baseY, is kept in the shared state for other code that needs
        // the arena position.
        state.arenaX = arenaCenter.method_10263();
        state.arenaY = arenaCenter.method_10264();
        state.arenaZ = arenaCenter.method_10260();
        // Set before the spawn attempt, so the arena is never placed twice even if creating the
        // Boxer fails.
        state.boxerArenaPlaced = true;

        // Спавним Бокса на арене
        BoxerEntity boxer = ModEntities.BOXER.method_5883(world);
        // The entity type can return null; then boxerSpawned stays false and nothing here retries
        // the spawn.
        if (boxer != null) {
            // Adding 0.5 puts the Boxer at the middle of the block; the yaw is random in 0..360
            // degrees.
            boxer.method_5808(
                    arenaCenter.method_10263() + 0.5,
                    arenaCenter.method_10264(),
                    arenaCenter.method_10260() + 0.5,
                    world.field_9229.method_43057() * 360f, 0f);
            world.method_8649(boxer);
            state.boxerSpawned = true;
        }

        // Marks the state as changed so the flags and coordinates written above are saved.
        state.method_80();
        MivaRen.LOGGER.info("[BOXER] Колизей поставлен на {}", arenaCenter);
    }

    /** Чистит площадку под арену: пол из песчаника и песка, воздух сверху */
    private static void prepareGround(class_3218 world,
                                      int cx, int cz,
                                      int sizeX, int sizeZ,
                                      int baseY) {
        // Adds a 4-block margin on each side: a 41-wide structure gives halfX = 24, so 49 columns
        // from cx - 24 to cx + 24 are prepared.
        int halfX = sizeX / 2 + 4;
        int halfZ = sizeZ / 2 + 4;
        class_2338.class_2339 pos = new class_2338.class_2339();

        for (int dx = -halfX; dx <= halfX; dx++) {
            for (int dz = -halfZ; dz <= halfZ; dz++) {
                int x = cx + dx;
                int z = cz + dz;

                // Loads the chunk holding this column (x >> 4 is the chunk index) before its
                // blocks are read or set.
                world.method_8497(x >> 4, z >> 4);

                // Песчаниковый пол под ареной
                for (int depth = 1; depth <= 4; depth++) {
                    // Four floor layers fill baseY - 1 down to baseY - 4.
                    pos.method_10103(x, baseY - depth, z);
                    world.method_8652(pos, class_2246.field_9979.method_9564(), 2);
                }

                // Блок прямо под ареной — чтобы не падать в дыру
                pos.method_10103(x, baseY, z);
                // Fills baseY itself, directly under the pasted structure.
                world.method_8652(pos, class_2246.field_10102.method_9564(), 2);

                // Расчищаем 45 блоков вверх
                for (int up = 1; up <= 45; up++) {
                    pos.method_10103(x, baseY + up, z);
                    // Only non-air blocks are replaced, up to baseY + 45, which skips writes to
                    // cells that are already empty.
                    if (!world.method_8320(pos).method_26215()) {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
                    }
                }
            }
        }
    }

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private BoxerColosseumManager() {}
}
