/*
 * Answers a client's journal request by building a BossJournalData snapshot from MivaRenWorldState
 * and the overworld's ThorncallerBossState, then sending it back on the RESPONSE channel. The
 * request body is never read; the client sends an empty buffer and gets one response per request.
 */
package com.mivaren;

import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.ThorncallerBossState;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class JournalNetworking {

    public static final class_2960 REQUEST  = new class_2960("mivaren", "journal_request");
    public static final class_2960 RESPONSE = new class_2960("mivaren", "journal_response");

    /** Registers the server-side receiver that answers journal requests. */
    public static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(REQUEST, (server, player, handler, buf, sender) -> {
            // The receiver runs off the server thread, so world state is read inside
            // server.execute on the main thread.
            server.execute(() -> {
                MivaRenWorldState state = MivaRenWorldState.getServerState(server);
                // Thorncaller progress lives in its own state on the overworld, not in
                // MivaRenWorldState.
                ThorncallerBossState thorn = ThorncallerBossState.get(server.method_30002());

                BossJournalData data = new BossJournalData();
                data.nightmareDefeated = state.nightmareDefeated;
                data.boxerDefeated = state.boxerDefeated;
                data.thorncallerDefeated = thorn.isDefeated();
                data.monsterikDefeated = state.monsterikDefeated;
                data.isCurseActive = state.isCurseActive;
                // The journal's arena coordinates come from the boxer arena fields.
                data.arenaPlaced = state.boxerArenaPlaced;
                data.arenaX = state.arenaX; data.arenaY = state.arenaY; data.arenaZ = state.arenaZ;
                data.monolitPlaced = state.monolitPlaced;
                data.monolitX = state.monolitX; data.monolitY = state.monolitY; data.monolitZ = state.monolitZ;

                class_2540 out = PacketByteBufs.create();
                // BossJournalData.write fixes the byte order that the client-side read expects.
                data.write(out);
                ServerPlayNetworking.send(player, RESPONSE, out);
            });
        });
    }
}
