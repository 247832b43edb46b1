// Stand-in for Minecraft's ActiveTargetGoal (intermediary class_1400): targets the nearest entity of a class within follow range.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetClass;
    private final boolean checkVisibility;
    private final Predicate<class_1309> predicate;
    private class_1309 found;
    private int unseen;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, checkVisibility, e -> true);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, Predicate<class_1309> predicate) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.checkVisibility = checkVisibility;
        this.predicate = predicate;
        method_6265(EnumSet.of(class_4134.TARGET));
    }

    static boolean canTarget(class_1308 mob, class_1309 t) {
        // No team or peaceful-difficulty check here, unlike Minecraft's target predicate, which
        // rejects teammates and, on peaceful, any target.
        if (!t.method_5805() || t == mob || t.method_37908() != mob.method_37908()) return false;
        if (t instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        double range = mob.method_26825(class_5134.field_23717);
        return mob.method_5858(t) <= range * range;
    }

    @Override
    public boolean method_6264() {
        if (mob.method_6051().method_43048(10) != 0) return false;
        double range = mob.method_26825(class_5134.field_23717), best = Double.MAX_VALUE;
        found = null;
        for (T e : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(range, 4, range), e -> true)) {
            double d = e.method_5858(mob);
            if (d < best && canTarget(mob, e) && predicate.test(e) && (!checkVisibility || mob.method_5985().method_6369(e))) {
                best = d;
                found = e;
            }
        }
        return found != null;
    }

    @Override
    public boolean method_6266() {
        class_1309 t = mob.method_5968();
        if (t == null || !canTarget(mob, t)) return false;
        if (checkVisibility) unseen = mob.method_5985().method_6369(t) ? 0 : unseen + 1;
        return unseen <= 60;
    }

    @Override
    public void method_6269() {
        mob.method_5980(found);
        unseen = 0;
    }

    @Override
    public void method_6270() { mob.method_5980(null); }
}
