// Stand-in for Trinkets' TrinketInventory: the stacks of one slot (group/slot) of a wearer.
package dev.emi.trinkets.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

public class TrinketInventory implements class_1263 {
    private final TrinketComponent component;
    private final String group;
    private final String slot;
    private final List<class_1799> stacks;

    TrinketInventory(TrinketComponent component, String group, String slot, int amount) {
        this.component = component;
        this.group = group;
        this.slot = slot;
        this.stacks = new ArrayList<>(Collections.nCopies(amount, class_1799.field_8037));
    }

    public TrinketComponent getComponent() {
        return component;
    }

    public String getGroup() {
        return group;
    }

    public String getSlot() {
        return slot;
    }

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int index) {
        return stacks.get(index);
    }

    @Override
    public void method_5447(int index, class_1799 stack) {
        stacks.set(index, stack);
    }
}
