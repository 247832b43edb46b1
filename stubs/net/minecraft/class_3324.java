// Stand-in for Minecraft's PlayerManager (intermediary class_3324): the players on the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID id) {
        for (class_3222 p : players) if (p.method_5667().equals(id)) return p;
        return null;
    }

    public void add(class_3222 player) { players.add(player); }

    /**
     * Only unlists the player; Minecraft's remove also saves and announces the departure.
     */
    public void remove(class_3222 player) { players.remove(player); }
}
