// Stand-in for Minecraft's Registry (intermediary class_2378): values by id, in registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final class_2960 name;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(String name) {
        this.name = new class_2960(name);
    }

    /**
     * A repeated id silently overwrites here, while Minecraft's registry rejects duplicate ids.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public class_2960 getId(T value) {
        return ids.get(value);
    }

    public boolean containsId(class_2960 id) {
        return byId.containsKey(id);
    }

    public class_2960 getName() {
        return name;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
