// Stand-in for Minecraft's GameRules (intermediary class_1928): boolean rules by key, with defaults.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313 field_19390 = new class_4313("doMobSpawning", true);
    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 key) { return values.getOrDefault(key, key.defaultValue); }

    /**
     * Minecraft's GameRules has no such setter; values change through the key's rule object.
     */
    public void set(class_4313 key, boolean value) { values.put(key, value); }

    public static class class_4313 {
        public final String name;
        public final boolean defaultValue;

        public class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
