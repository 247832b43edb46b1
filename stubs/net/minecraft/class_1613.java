// Stand-in for Minecraft's SkeletonEntity (intermediary class_1613): a plain hostile that burns in daylight (melee only here).
package net.minecraft;

public class class_1613 extends class_1588 {
    public class_1613(class_1299<? extends class_1613> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5959() {
        addVanillaGoals(1.0);
    }

    @Override
    void tickAi() {
        if (method_5805() && method_5972()) setOnFireFor(8);
        super.tickAi();
    }
}
