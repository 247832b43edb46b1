// Stand-in for Minecraft's Property (intermediary class_2769): a named block-state property with its allowed values.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_2769<T extends Comparable<T>> {
    public final String name;
    public final List<T> values;

    @SafeVarargs
    public class_2769(String name, T... values) {
        this.name = name;
        this.values = List.of(values);
    }

    public Optional<T> method_11900(String s) {
        return values.stream().filter(v -> v.toString().equals(s)).findFirst();
    }
}
