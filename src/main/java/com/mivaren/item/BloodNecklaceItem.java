package com.mivaren.item;

import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.TrinketEnums;
import dev.emi.trinkets.api.TrinketItem;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

/**
 * «Кров'яне намисто» — a cursed necklace.
 *
 * It is kept on death and cannot be unequipped.
 */
public class BloodNecklaceItem extends TrinketItem {

    public BloodNecklaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * These rules ignore the stack, slot and entity, so they hold for every wearer.
     */
    @Override
    public TrinketEnums.DropRule getDropRule(class_1799 stack, SlotReference slot, class_1309 entity) {
        // Kept on death instead of being dropped.
        return TrinketEnums.DropRule.KEEP;
    }

    @Override
    public boolean canUnequip(class_1799 stack, SlotReference slot, class_1309 entity) {
        // Once equipped it cannot be removed.
        return false;
    }
}
