// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132): an entity type's default attribute values.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> defaults;

    private class_5132(Map<class_1320, Double> defaults) {
        this.defaults = defaults;
    }

    public Map<class_1320, class_1324> createInstances() {
        Map<class_1320, class_1324> map = new HashMap<>();
        defaults.forEach((a, v) -> map.put(a, new class_1324(a, v)));
        return map;
    }

    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26867(class_1320 attribute) {
            values.put(attribute, attribute.defaultValue);
            return this;
        }

        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132 build() {
            return new class_5132(new LinkedHashMap<>(values));
        }
    }
}
