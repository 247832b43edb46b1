/*
 * Each server tick, checks every online player's four armor slots for the full blood set. While it
 * is worn, two status effects at amplifier 1 are kept topped up, and a fixed +16 additive modifier
 * is attached to the maxHealth attribute under a constant UUID. When the set comes off, that
 * modifier is removed by its UUID and current health is clamped to the new maximum. The effects
 * are not removed; they run out within EFFECT_DURATION ticks.
 */
package com.mivaren;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class ArmorSetEffectManager {

    /**
     * Because applyOrRefresh renews at 30 or fewer remaining ticks, a worn effect always has
     * between 31 and 60 ticks left.
     */
    private static final int EFFECT_DURATION = 60; // 3 seconds

    /**
     * tick looks the bonus up by this UUID, both to avoid adding it twice and to find it again for
     * removal.
     */
    private static final UUID HEALTH_BONUS_ID = UUID.fromString("b6e35d34-6d1b-4b0f-9a2a-2f1e6f9a11c3");
    private static final String HEALTH_BONUS_NAME = "mivaren_armor_health_bonus";
    private static final double HEALTH_BONUS_AMOUNT = 16.0; // +8 hearts

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                tick(player);
            }
        });
    }

    private static void tick(class_3222 player) {
        class_1324 maxHealth = player.method_5996(class_5134.field_23716);
        if (hasFullSet(player)) {
            applyOrRefresh(player, class_1294.field_5918, 1);
            applyOrRefresh(player, class_1294.field_5924, 1);
            // Adding only when no modifier with this UUID exists keeps the bonus at one copy
            // instead of re-adding it every tick.
            if (maxHealth != null && maxHealth.method_6199(HEALTH_BONUS_ID) == null) {
                maxHealth.method_26837(new class_1322(HEALTH_BONUS_ID, HEALTH_BONUS_NAME,
                        HEALTH_BONUS_AMOUNT, class_1322.class_1323.field_6328));
            }
        } else if (maxHealth != null && maxHealth.method_6199(HEALTH_BONUS_ID) != null) {
            maxHealth.method_6200(HEALTH_BONUS_ID);
            // Example: at 36 of 36 health, removing the 16-point bonus drops the maximum to 20, so
            // health is set to 20.
            if (player.method_6032() > player.method_6063()) {
                player.method_6033(player.method_6063());
            }
        }
    }

    private static void applyOrRefresh(class_3222 player, class_1291 effect, int amplifier) {
        class_1293 current = player.method_6112(effect);
        // Only reapply when the effect is missing, at another level, or close to expiring
        if (current == null || current.method_5578() != amplifier || current.method_5584() <= 30) {
            player.method_6092(new class_1293(effect, EFFECT_DURATION, amplifier, true, false, true));
        }
    }

    private static boolean hasFullSet(class_3222 player) {
        class_1799 boots = player.method_31548().method_7372(0);
        class_1799 leggings = player.method_31548().method_7372(1);
        class_1799 chestplate = player.method_31548().method_7372(2);
        class_1799 helmet = player.method_31548().method_7372(3);

        if (boots.method_7960() || leggings.method_7960()
                || chestplate.method_7960() || helmet.method_7960()) {
            return false;
        }

        return boots.method_7909() == ModItems.BLOOD_BOOTS
                && leggings.method_7909() == ModItems.BLOOD_LEGGINGS
                && chestplate.method_7909() == ModItems.BLOOD_CHESTPLATE
                && helmet.method_7909() == ModItems.BLOOD_HELMET;
    }
}
