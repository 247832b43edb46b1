// Stand-in for Minecraft's RevengeGoal (intermediary class_1399): targets the entity that last hurt the mob.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1352 {
    private final class_1314 mob;
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime, unseen;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        this.mob = mob;
        this.noRevengeTypes = noRevengeTypes;
        method_6265(EnumSet.of(class_4134.TARGET));
    }

    @Override
    public boolean method_6264() {
        class_1309 a = mob.method_6065();
        if (a == null || mob.getLastAttackedTime() == lastAttackedTime || !class_1400.canTarget(mob, a)) return false;
        for (Class<?> c : noRevengeTypes) if (c.isInstance(a)) return false;
        return true;
    }

    @Override
    public boolean method_6266() {
        if (mob.method_5968() == null || !class_1400.canTarget(mob, mob.method_5968())) return false;
        unseen = mob.method_5985().method_6369(mob.method_5968()) ? 0 : unseen + 1;
        return unseen <= 60;
    }

    @Override
    public void method_6269() {
        // There is no group revenge, where Minecraft can also alert nearby mobs of the same type.
        mob.method_5980(mob.method_6065());
        lastAttackedTime = mob.getLastAttackedTime();
        unseen = 0;
    }

    @Override
    public void method_6270() { mob.method_5980(null); }
}
