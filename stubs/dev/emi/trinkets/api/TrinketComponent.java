// Stand-in for Trinkets' TrinketComponent: a wearer's trinket slots (group -> slot -> inventory) and the death and respawn rules.
package dev.emi.trinkets.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class TrinketComponent {
    private final class_1309 entity;
    private final Map<String, Map<String, TrinketInventory>> inventory = new LinkedHashMap<>();

    TrinketComponent(class_1309 entity, Map<String, Integer> slots) {
        this.entity = entity;
        slots.forEach((id, amount) -> {
            String[] parts = id.split("/", 2);
            inventory.computeIfAbsent(parts[0], g -> new LinkedHashMap<>())
                    .put(parts[1], new TrinketInventory(this, parts[0], parts[1], amount));
        });
    }

    public class_1309 getEntity() {
        return entity;
    }

    public Map<String, Map<String, TrinketInventory>> getInventory() {
        return inventory;
    }

    public boolean isEquipped(class_1792 item) {
        for (Map<String, TrinketInventory> group : inventory.values())
            for (TrinketInventory inv : group.values())
                for (int i = 0; i < inv.size(); i++) if (inv.method_5438(i).method_31574(item)) return true;
        return false;
    }

    /** Host side, a player placing a stack in a slot: one item goes into an empty slot whose validator admits it. */
    public boolean equip(String group, String slot, int index, class_1799 stack) {
        TrinketInventory inv = inventory.get(group).get(slot);
        if (!inv.method_5438(index).method_7960() || !TrinketsApi.tagHolds(group, slot, stack.method_7909())) return false;
        class_1799 one = stack.method_7972();
        one.setCount(1);
        stack.decrement(1);
        inv.method_5447(index, one);
        return true;
    }

    /** Host side: takes a stack out of a slot unless its Trinket refuses; returns what was taken. */
    public class_1799 unequip(String group, String slot, int index) {
        TrinketInventory inv = inventory.get(group).get(slot);
        class_1799 stack = inv.method_5438(index);
        if (stack.method_7909() instanceof Trinket t && !t.canUnequip(stack, new SlotReference(inv, index), entity)) return class_1799.field_8037;
        inv.method_5447(index, class_1799.field_8037);
        return stack;
    }

    /** Host side, on the wearer's death: applies each stack's drop rule; DEFAULT drops unless keepInventory. */
    public void onDeath(boolean keepInventory, Consumer<class_1799> drop) {
        for (Map<String, TrinketInventory> group : inventory.values()) {
            for (TrinketInventory inv : group.values()) {
                for (int i = 0; i < inv.size(); i++) {
                    class_1799 stack = inv.method_5438(i);
                    if (stack.method_7960()) continue;
                    TrinketEnums.DropRule rule = stack.method_7909() instanceof Trinket t
                            ? t.getDropRule(stack, new SlotReference(inv, i), entity) : TrinketEnums.DropRule.DEFAULT;
                    if (rule == TrinketEnums.DropRule.KEEP || rule == TrinketEnums.DropRule.DEFAULT && keepInventory) continue;
                    inv.method_5447(i, class_1799.field_8037);
                    if (rule != TrinketEnums.DropRule.DESTROY) drop.accept(stack);
                }
            }
        }
    }

    /** Host side, on respawn: the new entity takes over what the old one still wears. */
    public void copyFrom(TrinketComponent old) {
        old.inventory.forEach((g, slots) -> slots.forEach((s, inv) -> {
            TrinketInventory mine = inventory.containsKey(g) ? inventory.get(g).get(s) : null;
            if (mine != null) for (int i = 0; i < Math.min(inv.size(), mine.size()); i++) mine.method_5447(i, inv.method_5438(i));
        }));
    }
}
