// Stand-in for Minecraft's ItemCooldownManager (intermediary class_1796): per-item cooldowns by world time.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final class_1657 player;
    private final Map<class_1792, Long> ends = new HashMap<>();

    public class_1796(class_1657 player) {
        this.player = player;
    }

    public boolean method_7904(class_1792 item) {
        Long end = ends.get(item);
        // Compared against world time here, whereas Minecraft's manager counts its own ticks.
        return end != null && end > player.method_37908().method_8510();
    }

    public void method_7906(class_1792 item, int ticks) {
        ends.put(item, player.method_37908().method_8510() + ticks);
    }
}
