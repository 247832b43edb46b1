// Stand-in for Minecraft's Scoreboard (intermediary class_269): objectives by name and scores by holder and objective.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new HashMap<>();
    private final Map<String, Map<class_266, class_267>> scores = new HashMap<>();

    public class_266 method_1170(String name) { return objectives.get(name); }

    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        class_266 o = new class_266(name, criterion, displayName, renderType);
        // A second objective with the same name replaces the first here, where Minecraft throws
        // IllegalArgumentException.
        objectives.put(name, o);
        return o;
    }

    public class_267 method_1180(String holder, class_266 objective) {
        return scores.computeIfAbsent(holder, k -> new HashMap<>()).computeIfAbsent(objective, k -> new class_267());
    }
}
