// Stand-in for Minecraft's ProjectileEntity (intermediary class_1676): an owned projectile that flies by its velocity and reports what it hits.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerUuid;
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    public class_1297 method_24921() {
        if (owner == null && ownerUuid != null && world instanceof class_3218 sw) owner = sw.method_14190(ownerUuid);
        return owner;
    }

    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        setVelocity(-Math.sin(w) * Math.cos(p), -Math.sin(Math.toRadians(pitch + roll)), Math.cos(w) * Math.cos(p), speed, divergence);
        class_243 sv = shooter.method_18798();
        velocity = velocity.method_1031(sv.field_1352, shooter.method_24828() ? 0 : sv.field_1351, sv.field_1350);
    }

    public void setVelocity(double x, double y, double z, float speed, float divergence) {
        class_243 v = new class_243(x, y, z).method_1029();
        double spread = 0.0075 * divergence;
        v = v.method_1031(gaussian() * spread, gaussian() * spread, gaussian() * spread).method_1021(speed);
        velocity = v;
        yaw = (float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350));
        pitch = (float) Math.toDegrees(Math.atan2(v.field_1351, v.method_37267()));
    }

    private double gaussian() {
        return field_5974.method_43058() + field_5974.method_43058() + field_5974.method_43058() - 1.5;
    }

    protected void method_7454(class_3966 hit) {}
    protected void method_24920(class_3965 hit) {}

    boolean canHit(class_1297 e) {
        // Only living entities can be hit in this stub, whereas Minecraft's check also lets
        // hittable non-living entities be struck.
        return e != this && e instanceof class_1309 && e.method_5805() && !e.method_7325() && (leftOwner || e != method_24921());
    }

    void flyAndCollide(double gravity) {
        if (!leftOwner) leftOwner = method_24921() == null || !method_24921().method_5829().intersects(method_5829());
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        double bestT = 2;
        class_1297 hitEntity = null;
        for (class_1297 e : world.method_8333(this, method_5829().method_1009(Math.abs(vx) + 1, Math.abs(vy) + 1, Math.abs(vz) + 1), this::canHit)) {
            double t = segmentHit(e.method_5829().method_1014(0.3 + getWidth() / 2), vx, vy, vz);
            if (t < bestT) {
                bestT = t;
                hitEntity = e;
            }
        }
        int steps = Math.max(1, (int) Math.ceil(velocity.method_1033() * 4));
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            if (t >= bestT && hitEntity != null) {
                method_7454(new class_3966(hitEntity));
                hitEntity = null;
                if (removed) return;
            }
            // Block hits come from sampling about four points per block of travel, so a thin
            // corner can be skipped that Minecraft's raycast would catch.
            class_2338 pos = class_2338.ofFloored(x + vx * t, y + vy * t, z + vz * t);
            if (!world.method_8320(pos).method_26220(world, pos).method_1110()) {
                class_243 at = new class_243(x + vx * (i - 1) / steps, y + vy * (i - 1) / steps, z + vz * (i - 1) / steps);
                method_5814(at.field_1352, at.field_1351, at.field_1350);
                method_24920(new class_3965(at, pos));
                return;
            }
        }
        if (hitEntity != null) method_7454(new class_3966(hitEntity));
        if (removed) return;
        method_5814(x + vx, y + vy, z + vz);
        // Every projectile here keeps 0.8 of its speed per tick in fluid, whereas Minecraft's
        // arrows use their own water drag of 0.6.
        velocity = velocity.method_1021(isInFluid() ? 0.8 : 0.99);
        if (!noGravity) velocity = velocity.method_1031(0, -gravity, 0);
    }

    private double segmentHit(class_238 b, double vx, double vy, double vz) {
        double t0 = 0, t1 = 1;
        double[] o = {x, y + method_17682() / 2, z}, d = {vx, vy, vz}, lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (o[i] < lo[i] || o[i] > hi[i]) return 2;
                continue;
            }
            double a = (lo[i] - o[i]) / d[i], c = (hi[i] - o[i]) / d[i];
            t0 = Math.max(t0, Math.min(a, c));
            t1 = Math.min(t1, Math.max(a, c));
            if (t0 > t1) return 2;
        }
        return t0;
    }
}
