// Stand-in for Minecraft's ModelPredicateProviderRegistry (intermediary class_5272): predicates per item and id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> PROVIDERS = new HashMap<>();

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) {
        PROVIDERS.computeIfAbsent(item, i -> new HashMap<>()).put(id, provider);
    }

    public static class_6395 get(class_1792 item, class_2960 id) {
        // Item-specific only; the game also checks its global predicates.
        return PROVIDERS.getOrDefault(item, Map.of()).get(id);
    }
}
