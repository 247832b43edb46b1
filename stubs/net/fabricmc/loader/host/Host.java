// Stand-in for the game launcher: runs the integrated game (server and client in one process) and the player's actions.
package net.fabricmc.loader.host;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.emi.trinkets.api.TrinketsApi;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import software.bernie.geckolib.animatable.GeoEntity;

public final class Host {
    public static MinecraftServer server;
    public static class_2170 commands;
    /** The server player the client plays as (the first to join, as in single-player). */
    public static class_3222 clientPlayer;
    /** Players who left, kept as the game keeps their saved data until they join again. */
    private static final java.util.Map<UUID, class_3222> left = new java.util.HashMap<>();

    private Host() { }

    /** Boots the loader once, then starts a new integrated server with a fresh client. */
    public static MinecraftServer startServer() {
        Loader.boot();
        class_310.reset();
        class_310.method_1551().method_1554().reload();
        clientPlayer = null;
        left.clear();
        net.minecraft.class_5819.restartSeeds();
        server = new MinecraftServer();
        server.method_3735();
        commands = new class_2170(class_2170.class_5364.INTEGRATED, new class_7157());
        return server;
    }

    /** A new player joins the overworld at its spawn, one who left comes back as saved; the first one also connects the client. */
    public static class_3222 join(String name, int permissionLevel) {
        class_3218 world = server.method_30002();
        class_3222 saved = left.remove(UUID.nameUUIDFromBytes(name.getBytes()));
        class_3222 player = saved != null ? saved : new class_3222(world, UUID.nameUUIDFromBytes(name.getBytes()), name);
        if (saved == null) {
            class_2338 spawn = world.method_43126();
            player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        }
        player.permissionLevel = permissionLevel;
        server.method_3760().add(player);
        player.method_51469().method_8649(player);
        if (clientPlayer == null) {
            clientPlayer = player;
            class_310 client = class_310.method_1551();
            client.networkHandler = new class_634();
            syncClient();
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987,
                (channel, buf) -> ServerPlayNetworking.send(player, channel, buf), server);
        return player;
    }

    /** Advances the game: each tick the server ticks, then the client. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            clientTick();
        }
    }

    /** One client tick, after the client's copy of the world is brought up to date. */
    public static void clientTick() {
        syncClient();
        class_310 client = class_310.method_1551();
        // Animations advance on the client, as the game's renderer drives them.
        if (client.field_1687 != null && !client.method_1493())
            for (class_1297 e : client.field_1687.entities) if (e instanceof GeoEntity geo) geo.getAnimatableInstanceCache().tick();
        client.tick();
    }

    /** The client's world and player mirror the server's, as the game's sync packets keep them. */
    private static void syncClient() {
        class_310 client = class_310.method_1551();
        if (clientPlayer == null) return;
        clientPlayer = server.method_3760().method_14602(clientPlayer.method_5667());
        if (clientPlayer == null) return;
        class_3218 world = clientPlayer.method_51469();
        if (client.field_1687 == null || client.field_1687.method_27983() != world.method_27983()) {
            client.field_1687 = new class_638(world.method_27983());
            client.field_1724 = new class_746(client.field_1687, clientPlayer.method_5667(), clientPlayer.name);
        }
        client.field_1687.setTime(world.method_8510());
        client.field_1687.entities.clear();
        for (class_1297 e : world.entities) if (e != clientPlayer) client.field_1687.entities.add(e);
        client.field_1687.entities.add(client.field_1724);
        client.field_1724.method_5808(clientPlayer.method_23317(), clientPlayer.method_23318(), clientPlayer.method_23321(),
                clientPlayer.method_36454(), clientPlayer.method_36455());
        TrinketsApi.getTrinketComponent(client.field_1724).ifPresent(mine ->
                TrinketsApi.getTrinketComponent(clientPlayer).ifPresent(mine::copyFrom));
    }

    /** Runs a typed command line as the player; a refusal is shown to the player in red. */
    public static int command(class_3222 player, String line) {
        try {
            return commands.execute(new class_2168(server, player, player.permissionLevel), line);
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061), false);
            return 0;
        }
    }

    /** Right click with the stack in the hand; the returned stack replaces it. */
    public static class_1271<class_1799> use(class_3222 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // An item on cooldown is not used at all.
        if (player.method_7357().method_7904(held.method_7909())) return class_1271.method_22430(held);
        class_1271<class_1799> result = held.use(player.method_37908(), player, hand);
        player.method_5673(hand == class_1268.MAIN_HAND ? net.minecraft.class_1304.field_6173 : net.minecraft.class_1304.OFFHAND, result.getValue());
        return result;
    }

    /** Holds the use key for the given ticks, then lets it go. */
    public static void useFor(class_3222 player, int ticks) {
        use(player, class_1268.MAIN_HAND);
        tick(ticks);
        player.stopUsingItem();
    }

    /** A player breaks a block: refused when a BEFORE listener says no. */
    public static boolean breakBlock(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, null)) return false;
        world.method_22352(pos, false);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
        return true;
    }

    /** Puts the held stack into a trinket slot, as Trinkets' slot in the inventory screen does; false when refused. */
    public static boolean equipTrinket(class_3222 player, String group, String slot) {
        return TrinketsApi.getTrinketComponent(player).orElseThrow().equip(group, slot, 0, player.method_5998(class_1268.MAIN_HAND));
    }

    /** Drops the whole selected stack (Q with control). */
    public static void drop(class_3222 player) {
        var main = player.method_31548().field_7547;
        int slot = player.method_31548().selectedSlot;
        class_1799 stack = main.get(slot);
        main.set(slot, class_1799.field_8037);
        player.method_7328(stack, true);
    }

    /** The player leaves: DISCONNECT fires, then the player is saved and taken off the server. */
    public static void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        left.put(player.method_5667(), player);
        server.method_3760().remove(player);
        player.method_51469().entities.remove(player);
    }

    /** The entity's chunk unloads and loads again: it is saved and read back into a new entity at the same place. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> T reload(T entity) {
        class_2487 saved = entity.writeNbt(new class_2487());
        class_3218 world = (class_3218) entity.method_37908();
        entity.method_31472();
        world.entities.remove(entity);
        T back = (T) entity.getType().method_5883(world);
        back.readNbt(saved);
        back.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
        world.method_8649(back);
        return back;
    }

    /** The player dies and respawns as a new player entity. */
    public static class_3222 dieAndRespawn(class_3222 player) {
        player.kill();
        return player.respawn();
    }

    /** Queues one press of the key binding with this translation key. */
    public static void press(String translationKey) {
        for (class_304 key : KeyBindingHelper.REGISTERED) if (key.translationKey.equals(translationKey)) key.press();
    }

    public static class_332 renderHud() {
        return class_310.method_1551().render(0f);
    }

    /** What the game showed the player since the last call: chat and action bar lines. */
    public static List<String> shown(class_3222 player, int[] seen) {
        List<String> out = new ArrayList<>();
        for (int i = seen[0]; i < player.messages.size(); i++)
            out.add((player.actionBar.get(i) ? "[action bar] " : "[chat] ") + player.messages.get(i).getString());
        seen[0] = player.messages.size();
        return out;
    }
}
