// Stand-in for Minecraft's EntityNavigation (intermediary class_1408): walks a mob in a straight line to a goal point (no path finding).
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 goal;
    private double speed, lastX = Double.NaN, lastZ;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        goal = new class_243(x, y, z);
        this.speed = speed;
        lastX = Double.NaN;
        return true;
    }

    public void method_6340() { goal = null; }
    public boolean method_6357() { return goal == null; }
    public class_243 getGoal() { return goal; }

    public void tick() {
        if (goal == null) return;
        double dx = goal.field_1352 - mob.method_23317(), dz = goal.field_1350 - mob.method_23321();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < Math.max(0.5, mob.getWidth() / 2)) {
            goal = null;
            return;
        }
        mob.setYaw((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
        if (!mob.method_24828()) return;
        // a walk that made no headway since the last step ends there, as a path ends at the nearest reachable point
        if (mob.method_23317() == lastX && mob.method_23321() == lastZ) {
            goal = null;
            return;
        }
        lastX = mob.method_23317();
        lastZ = mob.method_23321();
        double s = Math.min(len, mob.method_26825(class_5134.field_23719) * speed);
        mob.method_18800(dx / len * s, mob.method_18798().field_1351, dz / len * s);
    }
}
