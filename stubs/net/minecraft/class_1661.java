// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots, 4 armor slots and the off hand.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public class_2371<class_1799> field_7547 = class_2371.ofSize(36, class_1799.field_8037);
    public class_2371<class_1799> field_7548 = class_2371.ofSize(4, class_1799.field_8037);
    public class_2371<class_1799> field_7544 = class_2371.ofSize(1, class_1799.field_8037);
    public class_1657 field_7546;
    public int selectedSlot;
    private final List<class_2371<class_1799>> lists = List.of(field_7547, field_7548, field_7544);

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 getMainHandStack() { return field_7547.get(selectedSlot); }
    public class_1799 method_7372(int slot) { return field_7548.get(slot); }

    @Override
    public int size() { return 41; }

    @Override
    public class_1799 method_5438(int slot) {
        return slot < 36 ? field_7547.get(slot) : slot < 40 ? field_7548.get(slot - 36) : field_7544.get(0);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7548.set(slot - 36, stack);
        else field_7544.set(0, stack);
    }

    private static boolean canCombine(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && java.util.Objects.equals(a.method_7969(), b.method_7969());
    }

    /** True only when the whole stack went in; a stack that fits in part keeps the rest. */
    public boolean method_7394(class_1799 stack) {
        // Creative players get no special case, where Minecraft empties the stack and reports
        // success for them.
        if (stack.method_7960()) return false;
        if (stack.getDamage() == 0) {
            // Merging scans main slots in order only, where Minecraft tries the selected slot and
            // the off hand first.
            for (int i = 0; i < 36 && !stack.method_7960(); i++) {
                class_1799 s = field_7547.get(i);
                if (s.method_7960() || !canCombine(s, stack)) continue;
                int move = Math.min(stack.getCount(), s.getMaxCount() - s.getCount());
                if (move <= 0) continue;
                s.setCount(s.getCount() + move);
                stack.decrement(move);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (!field_7547.get(i).method_7960()) continue;
            class_1799 put = stack.method_7972();
            int move = Math.min(stack.getCount(), put.getMaxCount());
            put.setCount(move);
            field_7547.set(i, put);
            stack.decrement(move);
        }
        return stack.method_7960();
    }

    /** Inserts the stack and drops what does not fit at the player's feet. */
    public void method_7398(class_1799 stack) {
        if (!stack.method_7960() && !method_7394(stack)) field_7546.method_7328(stack, false);
    }

    public boolean method_7379(class_1799 stack) {
        for (class_2371<class_1799> list : lists)
            for (class_1799 s : list) if (!s.method_7960() && canCombine(s, stack)) return true;
        return false;
    }

    public void method_7388() {
        for (class_2371<class_1799> list : lists)
            for (int i = 0; i < list.size(); i++) {
                class_1799 s = list.get(i);
                if (s.method_7960()) continue;
                field_7546.method_7329(s, true, false);
                list.set(i, class_1799.field_8037);
            }
    }
}
