// Stand-in for Minecraft's VindicatorEntity (intermediary class_1632): a plain melee hostile.
package net.minecraft;

public class class_1632 extends class_1588 {
    public class_1632(class_1299<? extends class_1632> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5959() {
        addVanillaGoals(1.0);
    }
}
