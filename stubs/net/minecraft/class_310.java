// Stand-in for Minecraft's MinecraftClient (intermediary class_310): player, world, screen, renderers, client tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_757 field_1773 = new class_757();
    public final class_327 textRenderer = new class_327();
    public class_634 networkHandler;
    public boolean paused;
    public int width = 427, height = 240;
    public final List<PlayedSound> soundsPlayed = new ArrayList<>();
    private final class_1092 bakedModelManager = new class_1092();
    private final class_776 blockRenderManager = new class_776();

    public record PlayedSound(class_3414 sound, class_3419 category, float volume, float pitch) {}

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public static void reset() {
        instance = new class_310();
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public boolean method_1493() {
        return paused;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void execute(Runnable task) {
        // Runs the task at once on the calling thread, where Minecraft queues it for the client
        // thread when called from elsewhere.
        task.run();
    }

    public class_1092 method_1554() {
        return bakedModelManager;
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    public void tick() {
        // Fires only Fabric's end-of-tick event, with none of Minecraft's client tick work before
        // it.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_332 render(float tickDelta) {
        class_332 ctx = new class_332(width, height);
        if (field_1724 != null) HudRenderCallback.EVENT.invoker().onHudRender(ctx, tickDelta);
        if (field_1755 != null) field_1755.method_25394(ctx, 0, 0, tickDelta);
        return ctx;
    }
}
