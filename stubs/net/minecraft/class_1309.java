// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, attributes, damage and death, effects, hands, item use, knockback.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    protected final Map<class_1320, class_1324> attributes;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    protected float health;
    protected boolean dead;
    public int deathTime, hurtTime, timeUntilRegen, handSwings, toolBreaks;
    protected float lastDamageTaken;
    protected class_1309 attacker;
    protected int lastAttackedTime;
    protected class_1799 activeItem = class_1799.field_8037;
    protected class_1268 activeHand = class_1268.MAIN_HAND;
    protected int itemUseTimeLeft;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = type.defaultAttributes;
        attributes = defaults == null ? new LinkedHashMap<>() : defaults.createInstances();
        health = method_6063();
    }

    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }

    public double method_26825(class_1320 attribute) {
        class_1324 a = attributes.get(attribute);
        return a == null ? attribute.defaultValue : a.getValue();
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public class_5819 method_6051() { return field_5974; }
    public class_1309 method_6065() { return attacker; }
    public int getLastAttackedTime() { return lastAttackedTime; }
    public boolean isDead() { return health <= 0; }

    @Override
    public boolean method_5805() { return !removed && health > 0; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (world.field_9236 || method_5679(source) || isDead()) return false;
        if (timeUntilRegen > 10) {
            if (amount <= lastDamageTaken) return false;
            float extra = amount - lastDamageTaken;
            lastDamageTaken = amount;
            amount = extra;
        } else {
            lastDamageTaken = amount;
            timeUntilRegen = 20;
            hurtTime = 10;
        }
        // Armor toughness, protection enchantments, the resistance effect and absorption play no
        // part here; the formula matches Minecraft's only at zero toughness.
        if (!source.bypassesArmor()) {
            double armor = method_26825(class_5134.field_23724);
            amount *= 1 - (float) Math.min(20, Math.max(armor / 5, armor - amount / 2)) / 25;
        }
        if (source.getAttacker() instanceof class_1309 l) {
            attacker = l;
            lastAttackedTime = field_6012;
        }
        class_1297 direct = source.getSource();
        if (direct != null && !source.method_49708(class_8111.INDIRECT_MAGIC)) method_6005(0.4, direct.x - x, direct.z - z);
        method_6033(health - amount);
        if (isDead()) {
            playSound(method_6002());
            method_6078(source);
        } else playSound(method_6011(source));
        return true;
    }

    public void kill() {
        method_5643(method_48923().outOfWorld(), Float.MAX_VALUE);
    }

    /**
     * Only flags death here; Minecraft's also drops loot and experience and notifies the attacker.
     */
    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        health = 0;
    }

    protected class_3414 method_6011(class_1282 source) { return null; }
    protected class_3414 method_6002() { return null; }
    public float method_6017() { return (field_5974.method_43057() - field_5974.method_43057()) * 0.2f + 1.0f; }

    void playSound(class_3414 sound) {
        if (sound != null) world.method_8396(null, method_24515(), sound, class_3419.field_15251, 1.0f, method_6017());
    }

    /**
     * Here a lower amplifier, or the same with no longer duration, is rejected and anything else
     * replaces the old instance; Minecraft merges them and keeps a longer, weaker effect hidden to
     * resume afterwards.
     */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.getEffectType());
        if (old != null && (effect.method_5578() < old.method_5578() || effect.method_5578() == old.method_5578() && effect.method_5584() <= old.method_5584()))
            return false;
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public class_1293 method_6112(class_1291 type) { return effects.get(type); }
    public boolean method_6016(class_1291 type) { return effects.remove(type) != null; }
    public Map<class_1291, class_1293> getStatusEffects() { return effects; }

    public class_1799 getEquippedStack(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public class_1799 method_5998(class_1268 hand) {
        return getEquippedStack(hand == class_1268.MAIN_HAND ? class_1304.field_6173 : class_1304.OFFHAND);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.MAIN_HAND ? class_1304.field_6173 : class_1304.OFFHAND, stack);
    }

    public void method_6104(class_1268 hand) { handSwings++; }
    public void method_20236(class_1268 hand) { toolBreaks++; }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItem = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7935();
    }

    public boolean method_6115() { return !activeItem.method_7960(); }
    public class_1799 method_6030() { return activeItem; }
    public int method_6014() { return itemUseTimeLeft; }
    public class_1268 method_6058() { return activeHand; }

    public void clearActiveItem() {
        activeItem = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    public void stopUsingItem() {
        if (!method_6115()) return;
        class_1799 stack = activeItem;
        int left = itemUseTimeLeft;
        clearActiveItem();
        stack.method_7909().method_7840(stack, world, this, left);
    }

    public boolean method_6039() {
        return method_6115() && activeItem.method_7909().method_7853(activeItem) == class_1839.BLOCK
                && activeItem.method_7935() - itemUseTimeLeft >= 5;
    }

    /**
     * When the direction is near zero this stub leaves velocity as is; Minecraft still halves the
     * horizontal velocity, as its normalized direction is then zero.
     */
    public void method_6005(double strength, double dx, double dz) {
        strength *= 1 - method_26825(class_5134.field_23718);
        if (strength <= 0) return;
        field_6037 = true;
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-5) return;
        double kx = dx / len * strength, kz = dz / len * strength;
        class_243 v = velocity;
        velocity = new class_243(v.field_1352 / 2 - kx, onGround ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351, v.field_1350 / 2 - kz);
    }

    /**
     * Sight here samples points every quarter block and counts any block with a collision shape as
     * blocking; Minecraft ray-casts against the shapes themselves.
     */
    public boolean method_6057(class_1297 other) {
        if (other.world != world) return false;
        double sx = x, sy = method_23320(), sz = z;
        double dx = other.x - sx, dy = other.method_23320() - sy, dz = other.z - sz;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len > 128) return false;
        int steps = (int) Math.ceil(len * 4);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            class_2338 pos = class_2338.ofFloored(sx + dx * t, sy + dy * t, sz + dz * t);
            if (!world.method_8320(pos).method_26220(world, pos).method_1110()) return false;
        }
        return true;
    }

    public boolean method_6121(class_1297 target) { return false; }

    @Override
    void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (timeUntilRegen > 0) timeUntilRegen--;
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
        class_2338 eye = class_2338.ofFloored(x, method_23320(), z);
        if (method_5805() && world.method_8320(eye).method_26212(world, eye)) method_5643(method_48923().inWall(), 1.0f);
        class_1293 regen = effects.get(class_1294.field_5924);
        if (regen != null && method_5805() && regen.method_5584() % Math.max(1, 50 >> regen.method_5578()) == 0) method_6033(health + 1);
        effects.values().removeIf(e -> !e.tickDown());
        if (method_6115()) {
            if (method_5998(activeHand) != activeItem) clearActiveItem();
            else if (--itemUseTimeLeft <= 0) clearActiveItem();
        }
        if (isDead() && ++deathTime >= 20 && !(this instanceof class_1657)) method_31472();
    }

    @Override
    void tickMovement() {
        if (!isDead()) tickAi();
        travel(0.08, 0.98);
    }

    void tickAi() {}

    @Override
    void onLanding() {
        float d = field_6017;
        super.onLanding();
        if (d > 3) method_5643(method_48923().fall(), (float) Math.ceil(d - 3));
    }
}
