/*
 * Plays a heartbeat on the client that comes faster, louder and higher as the nearest
 * BloodwalkerEntity gets closer. One END_CLIENT_TICK listener finds the closest Bloodwalker, turns
 * its distance into a fear level from 0 to 1, and counts ticks toward the next beat. Each beat
 * sets the delay before the following one, and the counters are static, so register is called
 * once.
 */
package com.mivaren.client.sound;

import com.mivaren.ModSounds;
import com.mivaren.entity.BloodwalkerEntity;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_238;
import net.minecraft.class_3419;

public class FearSoundSystem {
    private static final double DETECTION_RADIUS = 15.0; // Jak daleko ma szukać nieprzyjaciół?

    /**
     * Both counters reset to 0 and 60 whenever no Bloodwalker is found, so the first beat after
     * one appears comes 60 ticks later.
     */
    private static int tickCounter = 0;
    private static int nextBeatDelay = 60;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.method_1493()) {
                return;
            }

            if (client.field_1724 == null || client.field_1687 == null) return;

            // The box reaches 15 past the player's box on each side, so its corners lie farther
            // than 15; a mob found there keeps closestDistance at 15 and fear at 0.
            class_238 searchBox = client.field_1724.method_5829().method_1014(DETECTION_RADIUS);
            List<BloodwalkerEntity> nearbyMobs = client.field_1687.method_8390(
                    BloodwalkerEntity.class,
                    searchBox,
                    e -> true
            );

            if (!nearbyMobs.isEmpty()) {
                double closestDistance = DETECTION_RADIUS;

                for (BloodwalkerEntity mob : nearbyMobs) {
                    double dist = client.field_1724.method_5739(mob);
                    if (dist < closestDistance) {
                        closestDistance = dist;
                    }
                }

                // Example: a mob 6 away gives 1 - 6/15 = 0.6, so the next delay is (int)(60 - 21)
                // = 39 ticks, volume 1.4 and pitch 1.04.
                float fearLevel = (float) (1.0 - (closestDistance / DETECTION_RADIUS));

                tickCounter++;

                if (tickCounter >= nextBeatDelay) {
                    tickCounter = 0;

                    nextBeatDelay = (int) (60 - (fearLevel * 35));
                    if (nextBeatDelay < 25) nextBeatDelay = 25;

                    float volume = 0.5f + (fearLevel * 1.5f);
                    float pitch = 0.8f + (fearLevel * 0.4f);

                    client.field_1724.method_17356(ModSounds.HEARTBEAT, class_3419.field_15256, volume, pitch);
                }

            } else {
                tickCounter = 0;
                nextBeatDelay = 60;
            }
        });
    }
}
