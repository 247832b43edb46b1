/*
 * Keeps at most one Thorncaller alive while players stand in the jungle tag checked by isInJungle.
 * Every 20 ticks, and only while a game rule is on, it recovers the boss id from loaded entities
 * if unknown. It despawns the boss when no player is in a jungle. Otherwise it spawns one behind a
 * random jungle player, if the curse is active and the boss is neither defeated nor awaiting loot.
 * onThorncallerDied clears the tracked id, records the defeat and drops 1 to 3 blood ingots.
 */
package com.mivaren.world;

import com.mivaren.ModEntities;
import com.mivaren.ModItems;
import com.mivaren.entity.ThorncallerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1264;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_6908;
import net.minecraft.server.MinecraftServer;

// [THORNCALLER][SPAWN] Целитель спавнится ТОЛЬКО в джунглях, по одному.
public class ThorncallerSpawnManager {

    /**
     * Ticks between checks: tickCounter counts up to this value and resets, so the logic runs once
     * per 20 ticks.
     */
    private static final int CHECK_INTERVAL_TICKS = 20;

    private static final double MIN_DISTANCE = 14.0;
    private static final double MAX_DISTANCE = 20.0;
    /**
     * Degrees excluded on each side of the player's facing; offsets span 100 to 260 degrees, the
     * 160-degree arc behind the player.
     */
    private static final double OUT_OF_SIGHT_HALF_ANGLE = 100.0;
    private static final int MAX_PLACEMENT_ATTEMPTS = 16;
    private static final int VERTICAL_SEARCH_RANGE = 5;

    private static final int LOOT_MIN = 1;
    private static final int LOOT_MAX = 3;

    /**
     * These static fields are held in memory only, so activeThorncallerId is null after a restart;
     * this is why onServerTick rescans entities before relying on it.
     */
    private static int tickCounter = 0;
    private static UUID activeThorncallerId = null;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(ThorncallerSpawnManager::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        // The counter only advances while this game rule is on, so with the rule off nothing
        // spawns, despawns or resyncs.
        if (!server.method_3767().method_8355(class_1928.field_19390)) return;

        tickCounter++;
        if (tickCounter < CHECK_INTERVAL_TICKS) return;
        tickCounter = 0;

        // Rescanning before the jungle checks lets a boss that survived a restart be counted or
        // despawned, instead of a second one being spawned.
        if (activeThorncallerId == null) {
            resyncActiveThorncaller(server);
        }

        List<class_3222> playersInJungle = new ArrayList<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            if (isInJungle(player)) playersInJungle.add(player);
        }

        // With nobody in a jungle the boss is removed; the next block then sees a null id, but the
        // empty list stops a spawn in the same pass.
        if (activeThorncallerId != null && playersInJungle.isEmpty()) {
            despawnActive(server);
        }

        if (activeThorncallerId == null && !playersInJungle.isEmpty()) {
            MivaRenWorldState curse = MivaRenWorldState.getServerState(server);
            ThorncallerBossState bossState = ThorncallerBossState.get(server.method_30002());
            // Spawning needs the curse flag and a boss that is neither beaten nor waiting for
            // loot, so after a recorded kill it does not return unless the flags are reset.
            boolean allowed = curse.isCurseActive
                    && !bossState.isDefeated()
                    && !bossState.isAwaitingLoot();
            // [THORNCALLER] Спавн не зависит от других активных боссов.

            if (allowed) {
                // The pick is uniform among jungle players: with 3 of them, the bounded draw
                // yields index 0, 1 or 2.
                class_3222 chosen = playersInJungle.get(server.method_30002().method_8409().method_43048(playersInJungle.size()));
                trySpawn((class_3218) chosen.method_37908(), chosen);
            }
        }
    }

    /**
     * Takes the first living Thorncaller found across all worlds; any others are not tracked.
     */
    private static void resyncActiveThorncaller(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.method_27909()) {
                if (entity instanceof ThorncallerEntity t && t.method_5805()) {
                    activeThorncallerId = t.method_5667();
                    return;
                }
            }
        }
    }

    private static boolean isInJungle(class_3222 player) {
        class_3218 world = (class_3218) player.method_37908();
        return world.method_23753(player.method_24515()).method_40220(class_6908.field_36516);
    }

    /**
     * Looks the id up in each world and removes the first Thorncaller match; the id is cleared
     * even when no entity was found.
     */
    private static void despawnActive(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            class_1297 entity = world.method_14190(activeThorncallerId);
            if (entity instanceof ThorncallerEntity t) {
                t.method_31472();
                break;
            }
        }
        activeThorncallerId = null;
    }

    private static void trySpawn(class_3218 world, class_3222 player) {
        class_2338 pos = findOutOfSightPosition(world, player);
        if (pos == null) return;
        // The chosen spot can lie outside the jungle even when the player is inside it, so the
        // biome is checked again at that spot.
        if (!world.method_23753(pos).method_40220(class_6908.field_36516)) return;

        ThorncallerEntity thorncaller = ModEntities.THORNCALLER.method_5883(world);
        if (thorncaller == null) return;

        thorncaller.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        world.method_8649(thorncaller);
        // Recording the id right after adding the entity makes later checks skip spawning while it
        // lives.
        activeThorncallerId = thorncaller.method_5667();
    }

    /** [THORNCALLER][LOOT] Лут с Целителя и отметка о победе. */
    public static void onThorncallerDied(class_3218 world, ThorncallerEntity thorncaller) {
        // Only the tracked boss clears the id; a different Thorncaller dying still records the
        // defeat and drops loot.
        if (thorncaller.method_5667().equals(activeThorncallerId)) {
            activeThorncallerId = null;
        }

        // [THORNCALLER][LOOT] Помечаем: босс побеждён.
        ThorncallerBossState bossState = ThorncallerBossState.get(world);
        // Sets defeated and clears awaitingLoot in one call, which also satisfies the third
        // condition in PortalManager.
        bossState.markLootCollected();

        // The bounded draw gives 0 to 2, so the stack holds 1 to 3 ingots; a draw of 2 gives a
        // count of 3.
        int lootCount = LOOT_MIN + world.method_8409().method_43048(LOOT_MAX - LOOT_MIN + 1);
        class_1799 lootStack = new class_1799(ModItems.BLOOD_INGOT, lootCount);
        class_1264.method_5449(world, thorncaller.method_23317(), thorncaller.method_23318() + 0.5, thorncaller.method_23321(), lootStack);
    }

    private static class_2338 findOutOfSightPosition(class_3218 world, class_3222 player) {
        float playerYawRad = (float) Math.toRadians(class_3532.method_15393(player.method_36454()));
        for (int attempt = 0; attempt < MAX_PLACEMENT_ATTEMPTS; attempt++) {
            // With a half-angle of 100 the offset is 100 + r·160; r 0.5 gives 180, straight behind
            // the facing direction.
            double angleOffsetDeg = OUT_OF_SIGHT_HALF_ANGLE + player.method_6051().method_43058() * (360.0 - OUT_OF_SIGHT_HALF_ANGLE * 2.0);
            double angleRad = playerYawRad + Math.toRadians(angleOffsetDeg);
            // The radius is 14 + r·6, from 14 up to just under 20 blocks.
            double distance = MIN_DISTANCE + player.method_6051().method_43058() * (MAX_DISTANCE - MIN_DISTANCE);
            // Negative sine for x and cosine for z follow the yaw convention in which yaw 0 faces
            // +z.
            double dx = -Math.sin(angleRad) * distance;
            double dz = Math.cos(angleRad) * distance;
            int x = class_3532.method_15357(player.method_23317() + dx);
            int z = class_3532.method_15357(player.method_23321() + dz);
            // The search starts at the player's feet height, so uneven ground can shift the spawn
            // up or down by up to 5 blocks.
            int centerY = class_3532.method_15357(player.method_23318());
            class_2338 candidate = findGroundNear(world, x, centerY, z);
            if (candidate != null) return candidate;
        }
        return null;
    }

    /**
     * Tries the centre first, then for each step the centre again, the level above and the level
     * below; centreY 64 gives 64, 64, 65, 63, and so on out to 69 and 59. A level qualifies when
     * the block under it has a non-empty collision shape, the feet block holds no fluid, and a 0.6
     * by 1.95 box centred on the block collides with nothing.
     */
    private static class_2338 findGroundNear(class_3218 world, int x, int centerY, int z) {
        for (int dy = 0; dy <= VERTICAL_SEARCH_RANGE; dy++) {
            for (int sign : new int[]{0, 1, -1}) {
                if (dy == 0 && sign != 0) continue;
                int y = centerY + dy * sign;
                class_2338 feet = new class_2338(x, y, z);
                class_2338 floor = feet.method_10074();
                boolean floorSolid = !world.method_8320(floor).method_26220(world, floor).method_1110();
                boolean notInLiquid = world.method_8316(feet).method_15769();
                class_238 body = new class_238(x + 0.5 - 0.3, y, z + 0.5 - 0.3, x + 0.5 + 0.3, y + 1.95, z + 0.5 + 0.3);
                boolean spaceFree = world.method_18026(body);
                if (floorSolid && spaceFree && notInLiquid) return feet;
            }
        }
        return null;
    }
}
