// Stand-in for Minecraft's Biome (intermediary class_1959): a biome named by its key, one registry entry per key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1959 {
    private static final Map<class_5321<class_1959>, class_6880.class_6883<class_1959>> ENTRIES = new HashMap<>();
    public final class_5321<class_1959> key;

    private class_1959(class_5321<class_1959> key) { this.key = key; }

    public static class_6880.class_6883<class_1959> entry(class_5321<class_1959> key) {
        return ENTRIES.computeIfAbsent(key, k -> new class_6880.class_6883<>(k, new class_1959(k)));
    }
}
