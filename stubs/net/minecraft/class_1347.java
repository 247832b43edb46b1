// Stand-in for Minecraft's SwimGoal (intermediary class_1347): keeps a mob rising while it is in a fluid.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18407));
    }

    @Override
    public boolean method_6264() { return mob.isInFluid(); }

    @Override
    public void method_6268() {
        if (mob.method_6051().method_43057() < 0.8f) mob.method_5762(0, 0.04, 0);
    }
}
