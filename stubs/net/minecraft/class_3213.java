// Stand-in for Minecraft's ServerBossBar (intermediary class_3213): a boss bar shown to a set of players.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) {
        // Sends no packet; Minecraft sends the bar to a new player while it is visible.
        players.add(player);
        player.bossBars.add(this);
    }

    public void method_14089(class_3222 player) {
        players.remove(player);
        player.bossBars.remove(this);
    }

    public void method_14094() {
        for (class_3222 p : players) p.bossBars.remove(this);
        players.clear();
    }

    public Set<class_3222> getPlayers() {
        return players;
    }
}
