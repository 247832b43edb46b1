// Stand-in for Trinkets' Trinket: per-item rules for unequipping and dropping on death.
package dev.emi.trinkets.api;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

public interface Trinket {
    default boolean canUnequip(class_1799 stack, SlotReference slot, class_1309 entity) {
        return true;
    }

    default TrinketEnums.DropRule getDropRule(class_1799 stack, SlotReference slot, class_1309 entity) {
        return TrinketEnums.DropRule.DEFAULT;
    }
}
