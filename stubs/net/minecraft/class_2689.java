// Stand-in for Minecraft's StateManager (intermediary class_2689): a block's properties by name.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2689<O, S> {
    public final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

    public class_2689(class_2769<?>[] properties) {
        for (class_2769<?> p : properties) this.properties.put(p.name, p);
    }

    public class_2769<?> method_11663(String name) { return properties.get(name); }
}
