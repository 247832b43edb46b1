// Stand-in for Minecraft's WanderAroundFarGoal (intermediary class_1394): now and then walks to a random surface spot within 10 blocks.
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
    private final class_1314 mob;
    private final double speed;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() { return mob.method_6051().method_43048(120) == 0; }

    @Override
    public boolean method_6266() { return !mob.method_5942().method_6357(); }

    @Override
    public void method_6269() {
        class_5819 r = mob.method_6051();
        // A uniform column within 10 blocks each way, at its top, with none of Minecraft's fuzzy
        // target search.
        int x = class_3532.method_15357(mob.method_23317()) + r.method_43048(21) - 10;
        int z = class_3532.method_15357(mob.method_23321()) + r.method_43048(21) - 10;
        mob.method_5942().method_6337(x + 0.5, mob.method_37908().method_8624(class_2902.class_2903.field_13203, x, z), z + 0.5, speed);
    }

    @Override
    public void method_6270() { mob.method_5942().method_6340(); }
}
