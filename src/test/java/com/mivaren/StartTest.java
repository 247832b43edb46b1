/*
 * Two tests of the server start, each calling Host.startServer first: one checks that exactly two
 * entrypoints load, MivaRen then MivaRenClient, and that mixins reach class_1657 and the client's
 * field_1773; the other checks which permission level reaches the mod's command.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivaren.mixin.GameRendererInvoker;

import net.fabricmc.loader.host.Host;
import net.fabricmc.loader.host.Loader;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theStartLoadsTheModAndWeavesItsMixins() {
        Host.startServer();
        assertEquals(2, Loader.entrypoints.size());
        assertTrue(Loader.entrypoints.get(0) instanceof MivaRen);
        assertTrue(Loader.entrypoints.get(1) instanceof MivaRenClient);
        assertTrue(Loader.woven.contains(class_1657.class.getName()));
        assertTrue(class_310.method_1551().field_1773 instanceof GameRendererInvoker);
    }

    @Test
    void aTypedCommandReachesTheModOnlyFromLevelTwo() {
        Host.startServer();
        class_3222 op = Host.join("Op", 4);
        class_3222 guest = Host.join("Guest", 0);
        // Level 4 gets the mod's own reply, while level 0 gets the dispatcher's unknown-command
        // text, because a word whose requirement fails counts as unknown; each assertion reads
        // only the last message.
        Host.command(op, "/monsterik status");
        Host.command(guest, "/monsterik status");
        assertEquals("Monsterik відсутній.", op.messages.get(op.messages.size() - 1).getString());
        assertTrue(guest.messages.get(guest.messages.size() - 1).getString().startsWith("Unknown or incomplete command"));
    }
}
