// Stand-in for Minecraft's RegistryKey (intermediary class_5321): a registry id plus a value id.
package net.minecraft;

public class class_5321<T> {
    // Keys are interned, so the same registry and value give the same instance and == compares them.
    private static final java.util.Map<String, class_5321<?>> INTERNED = new java.util.HashMap<>();
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return of(registry.value, value);
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> of(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INTERNED.computeIfAbsent(registry + " / " + value, k -> new class_5321<>(registry, value));
    }

    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
        return of(new class_2960("root"), id);
    }

    public class_2960 getValue() {
        return value;
    }

    public class_2960 getRegistry() {
        return registry;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
