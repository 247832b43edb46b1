// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player on the server with a connection, game mode changes, teleports and respawn.
package net.minecraft;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987 = new class_3244(this);
    public final class_3225 field_13974 = new class_3225(this);
    public int permissionLevel;
    public final java.util.Set<class_1259> bossBars = new java.util.LinkedHashSet<>();

    public class_3222(class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    public class_3218 method_51469() { return (class_3218) world; }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        return true;
    }

    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        // Sends no packets, where Minecraft sends the client a position packet and, across worlds,
        // respawn and world data.
        if (target != world) {
            world.entities.remove(this);
            target.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }

    public class_3222 respawn() {
        // Puts the fresh player at the world spawn's block center with no bed or anchor check,
        // unlike Minecraft's respawn.
        MinecraftServer server = method_5682();
        class_3218 overworld = server.method_30002();
        class_3222 fresh = new class_3222(overworld, uuid, name);
        fresh.permissionLevel = permissionLevel;
        fresh.gameMode = gameMode;
        fresh.field_13987 = field_13987;
        field_13987.player = fresh;
        class_2338 spawn = overworld.method_43126();
        fresh.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        dev.emi.trinkets.api.TrinketsApi.getTrinketComponent(fresh).ifPresent(c ->
                dev.emi.trinkets.api.TrinketsApi.getTrinketComponent(this).ifPresent(c::copyFrom));
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(this, fresh, false);
        for (String tag : method_5752()) fresh.method_5780(tag);
        method_31472();
        List<class_3222> players = server.method_3760().method_14571();
        players.set(players.indexOf(this), fresh);
        overworld.method_8649(fresh);
        return fresh;
    }
}
