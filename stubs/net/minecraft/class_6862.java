// Stand-in for Minecraft's TagKey (intermediary class_6862): a named tag whose members are decided by their ids.
package net.minecraft;

import java.util.function.Predicate;

public class class_6862<T> {
    public final class_2960 id;
    private final Predicate<String> byPath;

    public class_6862(String id, Predicate<String> byPath) {
        this.id = new class_2960(id);
        this.byPath = byPath;
    }

    public boolean contains(class_2960 entry) { return entry != null && byPath.test(entry.getPath()); }
}
