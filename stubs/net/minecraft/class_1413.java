// Stand-in for Minecraft's MobVisibilityCache (intermediary class_1413): line-of-sight answers cached for one tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1413 {
    private final class_1308 mob;
    private final Map<class_1297, Boolean> seen = new HashMap<>();

    public class_1413(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6369(class_1297 entity) {
        return seen.computeIfAbsent(entity, mob::method_6057);
    }

    public void clear() {
        seen.clear();
    }
}
