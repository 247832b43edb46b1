// Stand-in for Minecraft's MobEntity (intermediary class_1308): goal and target selectors, target, navigation, look control, despawning.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333(this);
    private final class_1413 visibilityCache = new class_1413(this);
    private class_1309 target;
    private boolean persistent, aiDisabled;
    private int ambientSoundChance;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (world != null && !world.field_9236) method_5959();
    }

    protected void method_5959() {}
    protected void method_5958() {}

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724)
                .method_26868(class_5134.field_23717, 16).method_26867(class_5134.field_23722);
    }

    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public class_1408 method_5942() { return navigation; }
    public class_1333 method_5988() { return lookControl; }
    public class_1413 method_5985() { return visibilityCache; }
    public void method_5971() { persistent = true; }
    public boolean isPersistent() { return persistent; }
    public void method_5977(boolean disabled) { aiDisabled = disabled; }
    public boolean isAiDisabled() { return aiDisabled; }

    @Override
    protected void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10556("NoAI", aiDisabled); }

    @Override
    protected void method_5749(class_2487 nbt) { super.method_5749(nbt); aiDisabled = nbt.method_10577("NoAI"); }
    public boolean method_5974(double distanceSquared) { return true; }
    protected class_3414 method_5994() { return null; }

    /**
     * Sunlight here needs only daytime, no rain and the column's surface at or below eye height;
     * Minecraft also requires eye brightness above 0.5, a random roll and a dry mob.
     */
    protected boolean method_5972() {
        if (world.field_9236 || world.method_8419() || world.method_8510() % 24000 >= 12000) return false;
        return world.method_8624(class_2902.class_2903.field_13203, method_24515().method_10263(), method_24515().method_10260()) <= method_23320();
    }

    @Override
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_26825(class_5134.field_23721);
        double knockback = method_26825(class_5134.field_23722);
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        if (hit && knockback > 0 && target instanceof class_1309 l) {
            double r = Math.toRadians(yaw);
            l.method_6005(knockback * 0.5, Math.sin(r), -Math.cos(r));
        }
        return hit;
    }

    @Override
    void baseTick() {
        super.baseTick();
        if (method_5805() && field_5974.method_43048(1000) < ambientSoundChance++) {
            ambientSoundChance = -80;
            playSound(method_5994());
        }
    }

    @Override
    void tickAi() {
        if (!world.field_9236 && !persistent) checkDespawn();
        if (aiDisabled || world.field_9236 || removed) return;
        visibilityCache.clear();
        if (target != null && !target.method_5805()) target = null;
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        method_5958();
        lookControl.tick();
    }

    /**
     * Only the removal beyond 128 blocks is done here; Minecraft also removes mobs barred from
     * peaceful difficulty, and at random those lingering more than 32 blocks away.
     */
    private void checkDespawn() {
        double d = Double.MAX_VALUE;
        for (class_1657 p : world.method_18456()) d = Math.min(d, p.method_5858(this));
        if (d != Double.MAX_VALUE && d > 128 * 128 && method_5974(d)) method_31472();
    }
}
