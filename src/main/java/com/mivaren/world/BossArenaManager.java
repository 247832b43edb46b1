package com.mivaren.world;

import com.mivaren.MivaRen;
import com.mivaren.ModDimensions;

import java.io.IOException;

import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

/**
 * Телепортация внутрь измерения-арены и обратно.
 *
 * Структура boss_arena.nbt размещается в измерении один раз, при первом
 * входе любого игрока, с центром по X/Z в точке (0,0).
 */
public class BossArenaManager {

    /**
     * A classpath path, so the file must be packaged with the mod.
     */
    private static final String STRUCTURE_RESOURCE_PATH = "/data/mivaren/structures/boss_arena.nbt";
    // фиксированная точка телепорта внутрь арены
    private static final class_2338 ENTRY_POS = new class_2338(-100, 4, 1);
    // нижняя граница арены по Y
    private static final int ARENA_BASE_Y = 1;

    private BossArenaManager() {}

    /**
     * Failures are reported to the player in red and end without a teleport.
     */
    public static void enter(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        class_3218 arenaWorld = server.method_3847(ModDimensions.BOSS_REALM);
        if (arenaWorld == null) {
            player.method_7353(class_2561.method_43470(
                    "Измерение боссарены недоступно (проверь датапак мода).")
                    .method_27692(class_124.field_1061), false);
            return;
        }

        class_2382 size;
        try {
            // Placing happens synchronously, inside this call, on the first entry.
            size = ensurePlaced(arenaWorld);
        } catch (OutOfMemoryError oom) {
            MivaRen.LOGGER.error("Не хватило памяти при размещении арены", oom);
            player.method_7353(class_2561.method_43470(
                    "Не хватило памяти при размещении арены — сообщи об этом, это не должно было случиться со стриминговым загрузчиком.")
                    .method_27692(class_124.field_1061), false);
            return;
        } catch (IOException | RuntimeException e) {
            MivaRen.LOGGER.error("Не удалось загрузить структуру арены", e);
            player.method_7353(class_2561.method_43470(
                    "Не удалось загрузить структуру арены — подробности в логе сервера.")
                    .method_27692(class_124.field_1061), false);
            return;
        }
        // null from ensurePlaced only means the resource file was not found.
        if (size == null) {
            player.method_7353(class_2561.method_43470(
                    "Не удалось найти структуру арены (data/mivaren/structures/boss_arena.nbt).")
                    .method_27692(class_124.field_1061), false);
            return;
        }

        // The landing point is fixed and does not depend on the structure size.
        // Velocity is zero, and the player keeps their yaw and pitch.
        FabricDimensions.teleport(player, arenaWorld, new class_5454(class_243.method_24955(ENTRY_POS),
                class_243.field_1353, player.method_36454(), player.method_36455()));
    }

    public static void exit(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_3218 overworld = server.method_30002();
        // The player lands on the position stored in spawn, not on an earlier location.
        class_2338 spawn = overworld.method_43126();
        FabricDimensions.teleport(player, overworld, new class_5454(class_243.method_24955(spawn),
                class_243.field_1353, player.method_36454(), player.method_36455()));
    }

    /**
     * Разворачивает структуру арены один раз; дальше просто возвращает
     * сохранённый в BossArenaState размер. Возвращает null, если файла
     * структуры нет среди ресурсов.
     */
    private static class_2382 ensurePlaced(class_3218 arenaWorld) throws IOException {
        BossArenaState state = BossArenaState.get(arenaWorld);
        // The placed flag is persisted in BossArenaState, so later entries skip loading entirely.
        if (state.isPlaced()) return state.getSize();

        byte[] compressedNbt = ArenaStructureLoader.loadResourceBytes(STRUCTURE_RESOURCE_PATH);
        if (compressedNbt == null) return null;

        class_2382 size = ArenaStructureLoader.streamPlace(compressedNbt, arenaWorld, BossArenaManager::arenaOrigin);
        // The flag is set only after streamPlace returns. After an exception, the next entry loads
        // again from the start and places the same blocks again.
        state.markPlaced(size);
        return size;
    }

    /**
     * Минимальный угол структуры: центрирован по X/Z на (0,0), по Y стоит
     * на ARENA_BASE_Y.
     */
    private static class_2338 arenaOrigin(class_2382 size) {
        // Integer division truncates toward zero. Width 31 gives -15, covering -15..15; width 30
        // gives -15, covering -15..14.
        return new class_2338(-size.method_10263() / 2, ARENA_BASE_Y, -size.method_10260() / 2);
    }
}
