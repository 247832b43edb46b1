// Stand-in for Fabric API's ClientPlayNetworking: client receivers by channel; send() delivers a copy to the server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.host.Host;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** Goes to the server player whose UUID the client player has. */
    public static void send(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        class_3222 player = Host.server.method_3760().method_14602(client.field_1724.method_5667());
        if (player != null) ServerPlayNetworking.deliver(player, channel, buf);
    }

    /** Host side: runs the client receiver of this channel (if any) with a copy of the buffer. */
    public static void deliver(class_310 client, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) handler.receive(client, client.method_1562(), new class_2540(buf), ClientPlayNetworking::send);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
