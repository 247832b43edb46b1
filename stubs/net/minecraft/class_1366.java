// Stand-in for Minecraft's MeleeAttackGoal (intermediary class_1366): walks to the target and hits it when in reach, every 20 ticks.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private int cooldown, repath;
    private long lastCheck = -20;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        long time = mob.method_37908().method_8510();
        if (time - lastCheck < 20) return false;
        lastCheck = time;
        class_1309 t = mob.method_5968();
        // Starts with any live target, where Minecraft also needs a path to it or the target
        // already in reach.
        return t != null && t.method_5805();
    }

    @Override
    public boolean method_6266() {
        class_1309 t = mob.method_5968();
        if (t == null || !t.method_5805() || t instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        return pauseWhenMobIdle || !mob.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6335(mob.method_5968(), speed);
        cooldown = 0;
        repath = 0;
    }

    @Override
    public void method_6270() {
        class_1309 t = mob.method_5968();
        if (t instanceof class_1657 p && (p.method_7337() || p.method_7325())) mob.method_5980(null);
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 t = mob.method_5968();
        if (t == null) return;
        mob.method_5988().method_6226(t, 30.0f, 30.0f);
        // Repaths whether or not the target is in sight, where Minecraft repaths only when it can
        // see the target.
        if (--repath <= 0) {
            repath = 4 + mob.method_6051().method_43048(7);
            mob.method_5942().method_6335(t, speed);
        }
        cooldown = Math.max(cooldown - 1, 0);
        if (cooldown <= 0 && mob.method_5858(t) <= method_6289(t)) {
            cooldown = 20;
            mob.method_6104(class_1268.MAIN_HAND);
            mob.method_6121(t);
        }
    }

    protected double method_6289(class_1309 entity) {
        return mob.getWidth() * 2.0f * mob.getWidth() * 2.0f + entity.getWidth();
    }
}
