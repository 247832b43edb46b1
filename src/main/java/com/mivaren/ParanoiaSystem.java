package com.mivaren;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/**
 * Now and then a cursed player whose fear is high hears one of the mod's fear sounds, played to
 * that player alone.
 */
public class ParanoiaSystem {
    private static final float HIGH_FEAR_PERCENT = 0.7f;
    // A 1 in 300 roll per tick, about once every 15 seconds on average.
    private static final int SOUND_CHANCE = 300;
    private static final class_3414[] FEAR_SOUNDS = {
            ModSounds.NIGHTMARE_GROWL, ModSounds.NIGHTMARE_CHASE, ModSounds.HEARTBEAT
    };

    private ParanoiaSystem() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (!player.method_5752().contains("cursed_player")
                        || FearManager.getPercent(player) < HIGH_FEAR_PERCENT) continue;
                if (player.method_51469().field_9229.method_43048(SOUND_CHANCE) == 0) {
                    class_3414 sound = FEAR_SOUNDS[player.method_51469().field_9229.method_43048(FEAR_SOUNDS.length)];
                    player.method_17356(sound, class_3419.field_15251, 1.0f, 1.0f);
                }
            }
        });
    }
}
