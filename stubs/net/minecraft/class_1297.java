// Stand-in for Minecraft's Entity (intermediary class_1297): position, velocity, rotation, box, tags, fire, tracking, NBT hooks.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    protected final class_1299<?> type;
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    protected double x, y, z;
    public double field_6014, field_6036, field_5969;
    protected class_243 velocity = class_243.field_1353;
    protected float yaw, pitch;
    public int field_6012;
    public float field_6017;
    public boolean field_6037;
    protected final class_5819 field_5974 = new class_5819();
    protected boolean onGround, noGravity, invulnerable, sneaking, removed;
    protected int fireTicks;
    private final Set<String> tags = new HashSet<>();
    private final Set<class_3222> trackedBy = new LinkedHashSet<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public UUID method_5667() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    public MinecraftServer method_5682() { return world.method_8503(); }
    public class_8109 method_48923() { return world.method_48963(); }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public double method_23320() { return y + method_17682() * 0.85; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); }
    public float method_17682() { return type.getDimensions().height; }
    public float getWidth() { return type.getDimensions().width; }

    public class_238 method_5829() {
        double w = getWidth() / 2;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_24203(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }
    public void method_5859(double x, double y, double z) { method_24203(x, y, z); }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1031(x, y, z); }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void setYaw(float yaw) { this.yaw = yaw; }
    public void setPitch(float pitch) { this.pitch = pitch; }

    /**
     * tickDelta is ignored here; Minecraft interpolates yaw and pitch between the last and current
     * tick by it.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public float method_5739(class_1297 o) { return (float) Math.sqrt(method_5858(o)); }

    public double method_5858(class_1297 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_24828() { return onGround; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean method_5679(class_1282 source) { return removed || invulnerable && !source.method_49708(class_8111.OUT_OF_WORLD); }
    /**
     * Always false here; Minecraft takes fire immunity from the entity type.
     */
    public boolean method_5753() { return false; }
    public boolean method_5810() { return true; }
    public boolean method_7325() { return false; }
    public boolean method_5643(class_1282 source, float amount) { return false; }

    public Set<String> method_5752() { return tags; }
    public boolean method_5780(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean method_5738(String tag) { return tags.remove(tag); }

    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }

    public void method_31472() {
        removed = true;
        for (class_3222 p : trackedBy.toArray(new class_3222[0])) stopTracking(p);
    }

    public int getFireTicks() { return fireTicks; }
    public void setOnFireFor(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }

    public class_2561 method_5476() {
        class_2960 id = type.getId();
        return class_2561.method_43471("entity." + id.getNamespace() + "." + id.getPath());
    }

    /**
     * No empty-stack check or default pickup delay here, unlike Minecraft, which applies both
     * before spawning the item.
     */
    public class_1542 method_5706(class_1935 item) {
        if (world.field_9236) return null;
        class_1542 drop = new class_1542(world, x, y, z, new class_1799(item));
        world.method_8649(drop);
        return drop;
    }

    protected void method_5652(class_2487 nbt) {}
    protected void method_5749(class_2487 nbt) {}
    /** Saved as a chunk saves it: UUID and invulnerability, then the entity's own data. */
    public class_2487 writeNbt(class_2487 nbt) { nbt.method_25927("UUID", uuid); nbt.method_10556("Invulnerable", invulnerable); method_5652(nbt); return nbt; }
    /**
     * Only the UUID and invulnerable flag round-trip here; Minecraft also saves and loads
     * position, motion, rotation, fire, tags and more.
     */
    public void readNbt(class_2487 nbt) {
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        invulnerable = nbt.method_10577("Invulnerable");
        method_5749(nbt);
    }

    public void method_5837(class_3222 player) {}
    public void method_5742(class_3222 player) {}

    /**
     * Tracking uses a fixed 64 blocks for all entities here; Minecraft's range depends on the
     * entity type and the server view distance.
     */
    public void updateTracking() {
        for (class_3222 p : trackedBy.toArray(new class_3222[0]))
            if (removed || p.isRemoved() || p.method_37908() != world || p.method_5858(this) > 64 * 64) stopTracking(p);
        if (removed) return;
        for (class_1657 p : world.method_18456())
            if (p instanceof class_3222 sp && sp != this && !sp.isRemoved() && sp.method_5858(this) <= 64 * 64 && trackedBy.add(sp)) method_5837(sp);
    }

    private void stopTracking(class_3222 p) {
        trackedBy.remove(p);
        method_5742(p);
    }

    public void method_5773() {
        baseTick();
        tickMovement();
    }

    void baseTick() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_6012++;
        if (!world.field_9236) updateTracking();
        if (fireTicks > 0) {
            if (method_5753()) fireTicks = Math.max(0, fireTicks - 4);
            else {
                if (fireTicks % 20 == 0) method_5643(method_48923().onFire(), 1.0f);
                fireTicks--;
            }
        }
    }

    /** Items and other plain entities take gravity before they move; travel takes it after. */
    void tickMovement() {
        if (!noGravity) velocity = velocity.method_1031(0, isInFluid() ? -0.01 : -0.04, 0);
        travel(0, 0.98);
    }

    boolean isSolid(double px, double py, double pz) {
        class_2338 pos = class_2338.ofFloored(px, py, pz);
        return !world.method_8320(pos).method_26220(world, pos).method_1110();
    }

    boolean isInFluid() {
        return !world.method_8316(method_24515()).method_15769();
    }

    /**
     * Collision here tests single points at foot level and one block up rather than the whole box,
     * and an entity can step up a full block; Minecraft sweeps the box and most entities step at
     * most 0.6.
     */
    void travel(double gravity, double drag) {
        boolean wet = isInFluid();
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        double nx = x + vx, nz = z + vz, ny;
        if (isSolid(nx, y + 0.01, nz) || method_17682() > 1 && isSolid(nx, y + 1.01, nz)) {
            boolean step = onGround && !isSolid(nx, y + 1.01, nz) && !isSolid(nx, y + 2.01, nz) && !isSolid(x, y + method_17682() + 0.99, z);
            if (step) y = Math.floor(y + 0.01) + 1;
            else {
                nx = x;
                nz = z;
                vx = 0;
                vz = 0;
            }
        }
        ny = y + vy;
        boolean landed = false;
        if (vy < 0 && isSolid(nx, ny, nz)) {
            ny = Math.floor(ny) + 1;
            vy = 0;
            landed = true;
        } else if (vy > 0 && isSolid(nx, ny + method_17682(), nz)) {
            ny = y;
            vy = 0;
        }
        if (!landed && ny < y) field_6017 += (float) (y - ny);
        if (landed && !onGround) onLanding();
        onGround = landed;
        method_5814(nx, ny, nz);
        // The entity moves by its velocity first; gravity is taken off for the next tick.
        if (!noGravity) vy -= wet ? gravity / 4 : gravity;
        double h = wet ? 0.8 : onGround ? 0.546 : 0.91;
        velocity = new class_243(vx * h, vy * (wet ? 0.8 : drag), vz * h);
    }

    void onLanding() { field_6017 = 0; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + uuid + " @ " + x + ", " + y + ", " + z + "]";
    }
}
