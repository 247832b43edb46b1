// Stand-in for Minecraft's PersistentStateManager (intermediary class_26): a world's persistent states by id, saved as NBT and read back.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Map<String, class_2487> saved;

    public class_26(Map<String, class_2487> saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFn, Supplier<T> supplier, String id) {
        return (T) loaded.computeIfAbsent(id, k -> saved.containsKey(k) ? readFn.apply(saved.get(k).copy()) : supplier.get());
    }

    /**
     * Puts dirty states into the in-memory map, where Minecraft writes each to a data file.
     */
    public void save() {
        loaded.forEach((id, state) -> {
            if (!state.isDirty()) return;
            saved.put(id, state.method_75(new class_2487()));
            state.setDirty(false);
        });
    }
}
