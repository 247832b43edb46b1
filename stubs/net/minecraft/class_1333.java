// Stand-in for Minecraft's LookControl (intermediary class_1333): turns a mob toward a point by at most a given step per tick.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private class_243 target;
    private float maxYaw = 10, maxPitch = 40;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        lookAt(entity.method_23317(), entity.method_23320(), entity.method_23321());
        maxYaw = maxYawChange;
        maxPitch = maxPitchChange;
    }

    public void lookAt(double x, double y, double z) {
        target = new class_243(x, y, z);
    }

    public void tick() {
        if (target == null) return;
        double dx = target.field_1352 - mob.method_23317(), dy = target.field_1351 - mob.method_23320(), dz = target.field_1350 - mob.method_23321();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // Turns the mob's own yaw, where Minecraft's look control turns the head yaw.
        mob.setYaw(mob.method_36454() + Math.max(-maxYaw, Math.min(maxYaw, class_3532.method_15393(yaw - mob.method_36454()))));
        mob.setPitch(mob.method_36455() + Math.max(-maxPitch, Math.min(maxPitch, pitch - mob.method_36455())));
        target = null;
    }
}
