// Stand-in for Minecraft's Inventory (intermediary class_1263): numbered stack slots.
package net.minecraft;

import java.util.function.Predicate;

public interface class_1263 {
    int size();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    /**
     * Empty stacks are skipped here, but the game's Inventory passes every slot's stack to the
     * predicate.
     */
    default boolean method_43256(Predicate<class_1799> predicate) {
        for (int i = 0; i < size(); i++) {
            class_1799 s = method_5438(i);
            if (!s.method_7960() && predicate.test(s)) return true;
        }
        return false;
    }
}
