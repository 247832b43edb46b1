// Stand-in for Minecraft's PillagerEntity (intermediary class_1604): a plain hostile (melee only here).
package net.minecraft;

public class class_1604 extends class_1588 {
    public class_1604(class_1299<? extends class_1604> type, class_1937 world) {
        super(type, world);
    }

    static class_5132 createIllagerAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.35).method_26868(class_5134.field_23716, 24)
                .method_26868(class_5134.field_23721, 5).method_26868(class_5134.field_23717, 32).build();
    }

    @Override
    protected void method_5959() {
        addVanillaGoals(1.0);
    }
}
