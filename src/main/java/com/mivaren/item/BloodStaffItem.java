/*
 * Implements a staff with two right-click actions chosen by Shift: a plain click fires a blood
 * bolt, and Shift plus click slams the ground, damaging and knocking back living entities around
 * the user. method_7836 first checks a per-action cooldown stored as an absolute world tick in the
 * stack's NBT, then a fear cost. The server charges that cost through FearManager, while the
 * client only compares it against the HUD cache. Only the server spawns the bolt or runs the slam,
 * and both sides then record the next ready tick.
 */
package com.mivaren.item;

import com.mivaren.FearManager;
import com.mivaren.ModItems;
import com.mivaren.client.gui.FearHudOverlay;
import com.mivaren.entity.BloodBoltEntity;
import com.mivaren.world.MivaRenWorldState;

import dev.emi.trinkets.api.TrinketsApi;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

public class BloodStaffItem extends class_1792 {

    // ── Атака (ПКМ) ──────────────────────────────────────────────────────────
    private static final int   RANGED_COOLDOWN_TICKS = 20;   // 1 с

    // ── Абілка (Shift + ПКМ) ─────────────────────────────────────────────────
    private static final int   SLAM_COOLDOWN_TICKS   = 260;  // 13 с
    private static final float SLAM_DAMAGE           = 24f;
    /**
     * This is the radius of a sphere, not a box: groundSlam compares squared distance against 10 *
     * 10 = 100.
     */
    private static final double SLAM_RADIUS          = 10.0;
    /**
     * This is the horizontal speed along the unit direction away from the user; a separate 0.5 is
     * added upward.
     */
    private static final double SLAM_KNOCKBACK       = 2.2;  // блоків/тік

    // ── Вартість страху ──────────────────────────────────────────────────────
    private static final float BOLT_FEAR_COST = 5f;
    /**
     * Fear is charged only while the world state's monsterikDefeated is false; the client-side
     * check does not read that flag.
     */
    private static final float SLAM_FEAR_COST = 20f;

    /**
     * Both keys store the absolute world tick at which the action becomes usable again, not a
     * remaining count, so the value stays valid while the stack sits unused. Example: a bolt fired
     * at tick 1000 stores 1020.
     */
    private static final String NBT_BOLT_READY_TICK  = "BoltReadyTick";
    private static final String NBT_SLAM_READY_TICK  = "SlamReadyTick";

    public BloodStaffItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world,
                            List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        tooltip.add(class_2561.method_43471("item.mivaren.blood_staf.tooltip_attack")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.mivaren.blood_staf.tooltip_ability")
                .method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43471("item.mivaren.blood_staf.tooltip_fear")
                .method_27692(class_124.field_1064));
        // This is literal text rather than a translation key, so it shows this wording under every
        // language.
        tooltip.add(class_2561.method_43470("Безкоштовно після перемоги над Кошмаром!")
                .method_27692(class_124.field_1065));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The time is read once, so the cooldown check and the stored ready tick use the same
        // value.
        long time = world.method_8510();

        if (user.method_5715()) {
            // ── ПКМ + Shift → Удар об землю ───────────────────────────────
            if (time < getReadyTick(stack, NBT_SLAM_READY_TICK)) {
                return class_1271.method_22430(stack);
            }
            // Перевірка страху (клієнт / сервер)
            if (world.field_9236) {
                // The client cannot charge fear, so it predicts the outcome from the HUD value. On
                // refusal it returns before the swing and before any cooldown is written.
                if (!hasEnoughFearClientSide(user, SLAM_FEAR_COST))
                    return class_1271.method_22431(stack);
            } else {
                var worldState = MivaRenWorldState.getServerState(world.method_8503());
                // Because of the short-circuit &&, consume runs only while monsterikDefeated is
                // false, so once that flag is set the slam is free. A false return from consume
                // refuses the action and notifies the user.
                if (!worldState.monsterikDefeated && !FearManager.consume(user, SLAM_FEAR_COST)) {
                    notifyNotEnoughFear(user);
                    return class_1271.method_22431(stack);
                }
            }
            if (!world.field_9236) groundSlam(world, user);
            // This is written on both sides so the client's own cooldown check matches the
            // server's. It is reached only after the fear check passed.
            setReadyTick(stack, NBT_SLAM_READY_TICK, time + SLAM_COOLDOWN_TICKS);
        } else {
            // ── ПКМ → Кривавий заряд ──────────────────────────────────────
            if (time < getReadyTick(stack, NBT_BOLT_READY_TICK)) {
                return class_1271.method_22430(stack);
            }
            // Перевірка страху (клієнт / сервер)
            if (world.field_9236) {
                if (!hasEnoughFearClientSide(user, BOLT_FEAR_COST))
                    return class_1271.method_22431(stack);
            } else {
                var worldState = MivaRenWorldState.getServerState(world.method_8503());
                if (!worldState.monsterikDefeated && !FearManager.consume(user, BOLT_FEAR_COST)) {
                    notifyNotEnoughFear(user);
                    return class_1271.method_22431(stack);
                }
            }
            if (!world.field_9236) shootBolt(world, user);
            setReadyTick(stack, NBT_BOLT_READY_TICK, time + RANGED_COOLDOWN_TICKS);
        }

        // The swing happens only when an action actually fired, on either side.
        user.method_6104(hand);
        return class_1271.method_29237(stack, world.method_8608());
    }

    // ── Клієнтська перевірка страху (дзеркало серверної) ────────────────────

    /**
     * Читає значення страху з кешу FearHudOverlay і порівнює з cost.
     * Творчий режим, спостерігач і криваве намисто теж враховуються.
     */
    private static boolean hasEnoughFearClientSide(class_1657 user, float cost) {
        // Creative and spectator players pass without reading fear.
        if (user.method_7337() || user.method_7325()) return true;

        // Без кривавого намиста страх не потрібен
        boolean isCursed = TrinketsApi
                .getTrinketComponent(user)
                .map(comp -> comp.isEquipped(ModItems.BLOOD_NECKLACE))
                .orElse(false);
        // A player without the necklace, or with no trinket component, needs no fear. Otherwise
        // the HUD value is compared with a 0.0001 tolerance, so a cached 4.99995 still covers a
        // cost of 5.
        if (!isCursed) return true;

        // Значення, яке відображає HUD (з невеликим допуском на похибку float)
        return FearHudOverlay.currentFear + 0.0001f >= cost;
    }

    // ── Допоміжні методи ─────────────────────────────────────────────────────

    private static void notifyNotEnoughFear(class_1657 user) {
        // Both actions share this message; it is called only on the server path after consume
        // refuses.
        user.method_7353(class_2561.method_43471("item.mivaren.not_enough_fear")
                .method_27692(class_124.field_1063), true);
        user.method_37908().method_8396(null, user.method_24515(),
                class_3417.field_15102, class_3419.field_15248, 0.4f, 0.6f);
    }

    private static long getReadyTick(class_1799 stack, String key) {
        class_2487 nbt = stack.method_7969();
        // A stack without NBT yields 0, which is never above the world time, so a fresh staff has
        // both actions ready.
        return nbt != null ? nbt.method_10537(key) : 0L;
    }

    private static void setReadyTick(class_1799 stack, String key, long readyTick) {
        // The stack's NBT is created when it is absent, so the first use of a fresh staff still
        // records its cooldown.
        stack.method_7948().method_10544(key, readyTick);
    }

    // ── Кривавий заряд ───────────────────────────────────────────────────────

    private void shootBolt(class_1937 world, class_1657 user) {
        // This returns on the client even though method_7836 already calls it only on the server.
        if (world.field_9236) return;

        world.method_8396(null, user.method_24515(),
                class_3417.field_14858, class_3419.field_15248, 1.0f, 0.7f);

        BloodBoltEntity bolt = new BloodBoltEntity(world, user);
        // The bolt starts 0.1 below eye height at the user's horizontal position.
        bolt.method_5814(user.method_23317(), user.method_23320() - 0.1, user.method_23321());
        // Pitch and yaw come from the user, so the bolt leaves along the view direction at speed
        // 1.6.
        bolt.method_24919(user, user.method_36455(), user.method_36454(),
                0f, 1.6f, 0f); // без розльоту — чиста пряма
        world.method_8649(bolt);

        // Частинки крові при пострілі
        if (world instanceof class_3218 sw) {
            // Particles appear 0.8 blocks ahead of the bolt's start along the look vector.
            // Example: looking straight east puts them at x + 0.8.
            class_243 dir = user.method_5828(1f);
            double sx = user.method_23317() + dir.field_1352 * 0.8;
            double sy = user.method_23320() - 0.1 + dir.field_1351 * 0.8;
            double sz = user.method_23321() + dir.field_1350 * 0.8;
            // This emits six bright red dust particles with a 0.08 spread on each axis and no
            // speed.
            sw.method_14199(
                    new class_2390(new Vector3f(0.95f, 0.10f, 0.10f), 1.4f),
                    sx, sy, sz, 6, 0.08, 0.08, 0.08, 0.0);
        }
    }

    // ── AoE удар об землю ────────────────────────────────────────────────────

    private void groundSlam(class_1937 world, class_1657 user) {
        // The method returns unless this is a server world; the check also yields the typed sw
        // used for particles.
        if (world.field_9236 || !(world instanceof class_3218 sw)) return;

        world.method_8396(null, user.method_24515(),
                class_3417.field_14833, class_3419.field_15248, 0.6f, 0.7f);
        world.method_8396(null, user.method_24515(),
                class_3417.field_14822, class_3419.field_15248, 1.0f, 0.6f);

        // Хвиля частинок крові
        double cx = user.method_23317(), cy = user.method_23318() + 0.1, cz = user.method_23321();
        // Three rings sit at radius 1.5, 3.5 and 5.5 with r * 10 points each, which gives 15, 35
        // and 55 particles, all at feet height plus 0.1.
        for (int ring = 0; ring < 3; ring++) {
            double r    = 1.5 + ring * 2.0;
            int    pts  = (int)(r * 10);
            for (int k = 0; k < pts; k++) {
                // The angular steps are even; on the first ring the points are 24 degrees apart.
                double angle = 2 * Math.PI / pts * k;
                double px = cx + Math.cos(angle) * r;
                double pz = cz + Math.sin(angle) * r;
                sw.method_14199(
                        new class_2390(new Vector3f(0.55f, 0.02f, 0.02f), 1.4f),
                        px, cy, pz, 1, 0, 0.05, 0, 0);
            }
        }
        // One extra particle appears at the center, slightly above the rings.
        sw.method_14199(class_2398.field_11236, cx, cy + 0.2, cz, 1, 0, 0, 0, 0);

        // Атакуємо та відкидаємо мобів
        double r = SLAM_RADIUS;
        // The box only narrows the search: 20 by 20 horizontally, from 2 below to 3 above cy. The
        // predicate then keeps entities within 10 blocks in 3D, so the box corners are excluded.
        class_238 box  = new class_238(cx - r, cy - 2, cz - r, cx + r, cy + 3, cz + r);
        List<class_1309> targets = world.method_8390(class_1309.class, box,
                e -> e != user && e.method_5805() && e.method_5858(user) <= r * r);

        // One damage source attributed to the user is built once and reused for every target.
        class_1282 src = world.method_48963().method_48802(user);
        for (class_1309 target : targets) {
            target.method_5643(src, SLAM_DAMAGE);
            // The push direction points from the user to the target.
            class_243 push = target.method_19538().method_1020(user.method_19538());
            // Clamping to 0.1 avoids dividing by zero for a target straight above or below the
            // user; such a target gets a smaller push. Example: a target 4 east and 3 south gives
            // len 5, kx 1.76 and kz 1.32.
            double len = Math.max(push.method_37267(), 0.1);
            // The length leaves out height, so the horizontal push is always 2.2.
            double kx  = (push.field_1352 / len) * SLAM_KNOCKBACK;
            double kz  = (push.field_1350 / len) * SLAM_KNOCKBACK;
            // The push and 0.5 upward are added to the target's existing velocity, not put in its
            // place.
            target.method_18799(target.method_18798().method_1031(kx, 0.5, kz));
            target.field_6037 = true;
        }
    }
}
