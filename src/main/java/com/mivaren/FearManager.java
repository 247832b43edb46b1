/*
 * Tracks a per-player fear value from 0 to MAX_FEAR in a UUID-keyed map. Every server tick it
 * raises or decays that value and then sends it to the player's client on the fear_sync channel as
 * a single float. Gain comes from distance to the nearest listed boss or monster entity within 16
 * blocks, from darkness, and from being in the boss realm dimension; with no gain at all, fear
 * slowly decays. Other code spends fear through consume and checks it with hasAtLeast, and every
 * write passes through set, which clamps to the valid range.
 */
package com.mivaren;

import com.mivaren.entity.BloodwalkerEntity;
import com.mivaren.entity.MonsterikEntity;
import com.mivaren.entity.NightmareEntity;
import com.mivaren.entity.ThorncallerEntity;
import com.mivaren.entity.WatcherEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_238;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

public class FearManager {
    public static final float MAX_FEAR = 100f;
    public static final class_2960 SYNC_CHANNEL = MivaRen.id("fear_sync");

    private static final double FEAR_SOURCE_RADIUS = 16.0;
    private static final int DARK_LIGHT_THRESHOLD = 7;
    // Balance tuning: default fear max is 100.
    // Proximity gain: closer to a fear source => faster fill.
    private static final float PROXIMITY_GAIN_PER_TICK = 0.22f;
    // Darkness should matter, but not as much as direct proximity.
    private static final float DARKNESS_GAIN_PER_TICK = 0.05f;
    // Fear decreases only when nothing adds to it.
    private static final float SAFE_DECAY_PER_TICK = 0.02f;
    // Boss arena: fills fear fast (~2.5 seconds from empty to full)
    private static final float ARENA_FEAR_GAIN_PER_TICK = 2.0f;

    /**
     * A player with no entry reads as 0 through get; entries are created only by set.
     */
    private static final Map<UUID, Float> fear = new HashMap<>();

    private FearManager() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                tick(player);
            }
        });
    }

    public static float get(class_1657 player) {
        return fear.getOrDefault(player.method_5667(), 0f);
    }

    public static float getPercent(class_1657 player) {
        return class_3532.method_15363(get(player) / MAX_FEAR, 0f, 1f);
    }

    public static boolean consume(class_1657 player, float amount) {
        // For players passing either of these two checks, any cost is accepted and nothing is
        // deducted.
        if (player.method_7337() || player.method_7325()) return true;
        float current = get(player);
        // The 0.0001 margin absorbs float rounding: with 9.99995 stored and a cost of 10,
        // consumption succeeds, and set clamps the small negative result to 0.
        if (current + 0.0001f < amount) return false;
        set(player.method_5667(), current - amount);
        return true;
    }

    public static boolean hasAtLeast(class_1657 player, float amount) {
        return player.method_7337() || player.method_7325() || get(player) >= amount;
    }

    private static void set(UUID id, float value) {
        fear.put(id, class_3532.method_15363(value, 0f, MAX_FEAR));
    }

    private static void tick(class_3222 player) {
        class_1937 world = player.method_37908();
        float current = get(player);
        // This is Double.MAX_VALUE when no source is in range, which then fails the radius test
        // below.
        double closest = closestFearSourceDistance(player);
        // Treat dark as "no light source can strongly illuminate player": both sky and block light <= threshold.
        boolean inDarkness = world.method_8314(class_1944.field_9282, player.method_24515()) <= DARK_LIGHT_THRESHOLD
                && world.method_8314(class_1944.field_9284, player.method_24515()) <= DARK_LIGHT_THRESHOLD;
        boolean onBossArena = world.method_27983() == ModDimensions.BOSS_REALM;

        float gain = 0f;
        if (closest <= FEAR_SOURCE_RADIUS) {
            // Continuous, smooth growth by distance to the closest fear source (no stepping/discrete buckets).
            double proximity = 1.0 - (closest / FEAR_SOURCE_RADIUS);
            gain += (float) (PROXIMITY_GAIN_PER_TICK * proximity);
        }
        if (inDarkness) {
            gain += DARKNESS_GAIN_PER_TICK;
        }
        if (onBossArena) {
            gain += ARENA_FEAR_GAIN_PER_TICK;
        }
        // Sources add together, so darkness plus a source 8 blocks away gives 0.16 per tick. Decay
        // of 0.02 per tick runs only with zero gain, and takes 5000 ticks to empty a full bar.
        if (gain > 0f) {
            set(player.method_5667(), current + gain);
        } else if (current > 0f) {
            set(player.method_5667(), current - SAFE_DECAY_PER_TICK);
        }

        // Sent every tick, even when the value did not change.
        sendSync(player);
    }

    private static void sendSync(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(get(player));
        ServerPlayNetworking.send(player, SYNC_CHANNEL, buf);
    }

    private static double closestFearSourceDistance(class_3222 player) {
        // The box is a cube around the player, so entities in its corners can lie farther than 16
        // blocks away; the radius check in tick excludes them.
        class_238 searchBox = player.method_5829().method_1014(FEAR_SOURCE_RADIUS);
        List<class_1297> sources = player.method_37908().method_8333(
                player,
                searchBox,
                FearManager::isFearSource
        );

        double closest = Double.MAX_VALUE;
        for (class_1297 source : sources) {
            double dist = player.method_5739(source);
            if (dist < closest) {
                closest = dist;
            }
        }
        return closest;
    }

    private static boolean isFearSource(class_1297 entity) {
        return entity instanceof ThorncallerEntity
                || entity instanceof BloodwalkerEntity
                || entity instanceof NightmareEntity
                || entity instanceof WatcherEntity
                || entity instanceof MonsterikEntity;
    }
}
