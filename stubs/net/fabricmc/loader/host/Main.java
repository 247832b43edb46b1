// Stand-in for the game's start: loads the mod, starts the integrated game with one player and reads typed lines.
package net.fabricmc.loader.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_3222;

public final class Main {
    private Main() { }

    /** Argument: the player's permission level (default 4, as in single-player with cheats on). */
    public static void main(String[] args) throws IOException {
        int level = args.length > 0 ? Integer.parseInt(args[0]) : 4;
        Loader.boot();
        System.out.println("[loader] MivaRen loaded: " + Loader.entrypoints.size() + " entrypoints, mixins woven into " + Loader.woven);
        Host.startServer();
        class_3222 player = Host.join("Player", level);
        System.out.println("[server] Player joined the game (permission level " + level + ")");
        int[] seen = {0};
        Host.tick(1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Time moves only when a tick line is typed, while the game ticks its server by itself,
        // about twenty times a second.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("/")) Host.command(player, line);
            else if (line.matches("tick \\d+")) Host.tick(Integer.parseInt(line.substring(5)));
            else if (!line.isEmpty()) System.out.println("Type /<command> or tick <N>");
            class_3222 now = Host.server.method_3760().method_14602(player.method_5667());
            if (now != player) {
                player = now;
                seen[0] = 0;
            }
            Host.shown(player, seen).forEach(System.out::println);
        }
    }
}
