// Stand-in for Minecraft's GoalSelector (intermediary class_1355): runs goals by priority, one goal per control.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> controls = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new Entry(priority, goal));
    }

    public List<class_1352> getRunningGoals() {
        List<class_1352> running = new ArrayList<>();
        for (Entry e : goals) if (e.running) running.add(e.goal);
        return running;
    }

    public void tick() {
        for (Entry e : goals) if (e.running && !e.goal.method_6266()) stop(e);
        for (Entry e : goals) {
            if (e.running) continue;
            boolean free = true;
            for (class_1352.class_4134 c : e.goal.getControls()) {
                Entry holder = controls.get(c);
                // A lower priority number takes a control from its holder, but unlike Minecraft
                // the holder is never asked whether it can stop.
                if (holder != null && holder.priority <= e.priority) free = false;
            }
            if (!free || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 c : e.goal.getControls()) {
                Entry holder = controls.get(c);
                if (holder != null) stop(holder);
                controls.put(c, e);
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : goals) if (e.running) e.goal.method_6268();
    }

    private void stop(Entry e) {
        e.running = false;
        controls.values().removeIf(h -> h == e);
        e.goal.method_6270();
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
