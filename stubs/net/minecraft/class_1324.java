// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): base value plus modifiers by UUID.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final class_1320 attribute;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private double base;

    public class_1324(class_1320 attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public void method_6192(double base) {
        this.base = base;
    }

    public double getBaseValue() {
        return base;
    }

    public class_1322 method_6199(UUID id) {
        return modifiers.get(id);
    }

    public void method_6200(UUID id) {
        modifiers.remove(id);
    }

    public void method_26837(class_1322 modifier) {
        modifiers.put(modifier.id, modifier);
    }

    public double getValue() {
        double v = base;
        // Adds each modifier's amount whatever its operation, where Minecraft also applies the
        // multiplying operations.
        for (class_1322 m : modifiers.values()) v += m.amount;
        return attribute.clamp(v);
    }
}
