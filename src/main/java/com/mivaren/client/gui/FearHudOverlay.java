/*
 * Keeps the last fear value received from the server and draws it each HUD frame as a filled bar
 * inside a one-pixel frame at the top left.
 */
package com.mivaren.client.gui;

import com.mivaren.FearManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_332;

/**
 * Draws the fear meter from the last value the server sent on FearManager.SYNC_CHANNEL.
 */
public class FearHudOverlay implements HudRenderCallback {
    public static float currentFear = 0f;

    private static final int X = 10, Y = 10, WIDTH = 80, HEIGHT = 6;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FearManager.SYNC_CHANNEL, (client, handler, buf, sender) -> {
            float fear = buf.readFloat();
            // The packet is read on the networking thread, so the float is copied out first and
            // only stored on the client thread.
            client.execute(() -> currentFear = fear);
        });
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        // Fear at or above MAX_FEAR fills all 80 pixels; half of MAX_FEAR gives 40.
        int filled = (int) (WIDTH * Math.min(currentFear, FearManager.MAX_FEAR) / FearManager.MAX_FEAR);
        // The frame is one pixel larger on every side and drawn first, so the bar covers its
        // inside.
        context.method_25294(X - 1, Y - 1, X + WIDTH + 1, Y + HEIGHT + 1, 0xFF000000);
        context.method_25294(X, Y, X + filled, Y + HEIGHT, 0xFF8B0000);
    }
}
