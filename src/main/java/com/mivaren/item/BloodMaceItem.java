/*
 * A mace whose sneak-use runs a shockwave gated by a per-item cooldown on method_7357 and by fear.
 * On the client, method_7836 checks fear against FearHudOverlay.currentFear. On the server it
 * spends fear through FearManager.consume, unless MivaRenWorldState reports monsterikDefeated.
 * When the gate passes, shockwave plays sounds and rings of particles, then damages and pushes
 * living entities within a 4.5-block sphere. method_7873 adds particles and a sound at each struck
 * target and keeps the superclass result.
 */
package com.mivaren.item;

import com.mivaren.FearManager;
import com.mivaren.ModItems;
import com.mivaren.ModToolMaterials;
import com.mivaren.client.gui.FearHudOverlay;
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
import net.minecraft.class_1829;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

/**
 * Blood mace.
 *
 * Sneak + right-click emits a shockwave that damages and knocks back nearby
 * entities. It costs fear, unless the Monsterik has been defeated.
 * Every hit spawns a blood burst at the target.
 */
public class BloodMaceItem extends class_1829 {

    /**
     * Set on method_7357 for this item after each shockwave. While it runs, sneak-use returns
     * method_22430.
     */
    private static final int SHOCKWAVE_COOLDOWN_TICKS = 140;
    /**
     * On the server this cost goes to FearManager.consume; on the client it is compared with the
     * HUD's fear value.
     */
    private static final float SHOCKWAVE_FEAR_COST = 18.0f;
    private static final float SHOCKWAVE_DAMAGE = 8.0f;
    /**
     * Used both as the half-width of the search box and as the sphere radius, which is 20.25 when
     * squared.
     */
    private static final double SHOCKWAVE_RADIUS = 4.5;
    private static final double SHOCKWAVE_KNOCKBACK = 2.2;
    private static final double SHOCKWAVE_UP_KNOCKBACK = 0.6;

    public BloodMaceItem(class_1792.class_1793 settings) {
        super(ModToolMaterials.BLOOD, 7, -3.2f, settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world,
                              List<class_2561> tooltip,
                              class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        tooltip.add(class_2561.method_43471("item.mivaren.blood_mace.tooltip_ability")
            .method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43471("item.mivaren.blood_mace.tooltip_fear")
            .method_27692(class_124.field_1064));
        tooltip.add(class_2561.method_43470("Безкоштовно після перемоги над Кошмаром!").method_27692(class_124.field_1065));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!user.method_5715()) {
            // Plain right-click does nothing; only the sneak-shockwave is an ability.
            return class_1271.method_22430(stack);
        }
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22430(stack);
        }

        // Each side decides on its own. The client can only read the HUD's fear value, while the
        // server spends fear through FearManager.
        if (world.field_9236) {
            if (!hasEnoughFearClientSide(user, SHOCKWAVE_FEAR_COST)) {
                return class_1271.method_22431(stack);
            }
        } else {
            MivaRenWorldState state = MivaRenWorldState.getServerState(world.method_8503());
            // When monsterikDefeated is set, the short-circuit skips consume, so no fear is spent.
            // Otherwise consume both checks and deducts fear, and a failure returns before the
            // shockwave and the cooldown.
            if (!state.monsterikDefeated && !FearManager.consume(user, SHOCKWAVE_FEAR_COST)) {
                notifyNotEnoughFear(user);
                return class_1271.method_22431(stack);
            }
        }

        // This runs on both sides, but shockwave returns at once on the client. Particles, damage
        // and knockback therefore come only from the server, while the cooldown and hand swing are
        // applied on both sides.
        shockwave(world, user);
        user.method_7357().method_7906(this, SHOCKWAVE_COOLDOWN_TICKS);
        user.method_6104(hand);
        // world.method_8608() differs by side, so the two sides build different results here.
        return class_1271.method_29237(stack, world.method_8608());
    }

    private static boolean hasEnoughFearClientSide(class_1657 user, float amount) {
        // Players passing method_7337 or method_7325 skip the check. So does anyone without
        // BLOOD_NECKLACE, including a player with no trinket component, through orElse(false).
        if (user.method_7337() || user.method_7325()) {
            return true;
        }
        boolean isCursed = TrinketsApi.getTrinketComponent(user)
            .map(comp -> comp.isEquipped(ModItems.BLOOD_NECKLACE))
            .orElse(false);
        if (!isCursed) {
            return true;
        }
        // The 0.0001 margin lets a HUD value that is a float rounding step below the cost still
        // pass, such as 17.99995 against 18.
        return FearHudOverlay.currentFear + 0.0001f >= amount;
    }

    private static void notifyNotEnoughFear(class_1657 user) {
        user.method_7353(class_2561.method_43471("item.mivaren.not_enough_fear").method_27692(class_124.field_1063), true);
        user.method_37908().method_8396(null, user.method_24515(), class_3417.field_15102, class_3419.field_15248, 0.4f, 0.6f);
    }

    /**
     * No fear is consumed on a hit — weapon hits never drain the player's
     * fear. Only the deliberate sneak-shockwave above spends it.
     */
    @Override
    public boolean method_7873(class_1799 stack, class_1309 target,
                           class_1309 attacker) {
        if (!target.method_37908().field_9236 && target.method_37908() instanceof class_3218 serverWorld) {
            // The burst appears at the target's middle: its y plus half of method_17682.
            double y = target.method_23318() + target.method_17682() * 0.5;
            // Brief blood-red burst where the mace connected.
            serverWorld.method_14199(
                new class_2390(new Vector3f(0.55f, 0.02f, 0.02f), 1.7f),
                target.method_23317(), y, target.method_23321(), 16, 0.3, 0.3, 0.3, 0.01
            );
            serverWorld.method_14199(
                class_2398.field_11205,
                target.method_23317(), y, target.method_23321(), 6, 0.25, 0.25, 0.25, 0.05
            );
            serverWorld.method_8396(
                null, target.method_24515(),
                class_3417.field_14840, class_3419.field_15248,
                1.0f, 0.8f
            );
        }
        // The particles and sound are extras; the return value is the superclass's.
        return super.method_7873(stack, target, attacker);
    }

    private void shockwave(class_1937 world, class_1657 user) {
        // Leaves on the client, so everything below happens only on a class_3218.
        if (world.field_9236 || !(world instanceof class_3218 serverWorld)) {
            return;
        }
        world.method_8396(
            null, user.method_24515(),
            class_3417.field_14833, class_3419.field_15248,
            0.7f, 0.6f
        );
        world.method_8396(
            null, user.method_24515(),
            class_3417.field_14822, class_3419.field_15248,
            1.0f, 0.5f
        );

        double cx = user.method_23317();
        double cy = user.method_23318() + 0.1;
        double cz = user.method_23321();
        for (int ring = 0; ring < 3; ring++) {
            // The ring radii are 1.0, 2.6 and 4.2. With int(radius * 12) points, that gives 12, 31
            // and 50 points spaced evenly in angle, and the outer ring sits just inside
            // SHOCKWAVE_RADIUS.
            double radius = 1.0 + ring * 1.6;
            int points = (int)(radius * 12);
            for (int i = 0; i < points; i++) {
                double angle = (2 * Math.PI / points) * i;
                double px = cx + Math.cos(angle) * radius;
                double pz = cz + Math.sin(angle) * radius;
                serverWorld.method_14199(
                    new class_2390(new Vector3f(0.55f, 0.02f, 0.02f), 1.5f),
                    px, cy, pz, 1, 0, 0.05, 0, 0
                );
            }
        }
        serverWorld.method_14199(
            class_2398.field_38908, cx, cy + 1.0, cz, 1, 0, 0, 0, 0
        );
        serverWorld.method_14199(
            class_2398.field_11236, cx, cy + 0.2, cz, 1, 0, 0, 0, 0
        );

        // This box, 9 wide and 5 tall (2 below to 3 above cy), is only a coarse filter. The
        // predicate trims it to the 4.5-block sphere by squared distance, so entities in the box
        // corners are skipped.
        class_238 area = new class_238(
            cx - SHOCKWAVE_RADIUS, cy - 2.0, cz - SHOCKWAVE_RADIUS,
            cx + SHOCKWAVE_RADIUS, cy + 3.0, cz + SHOCKWAVE_RADIUS
        );
        List<class_1309> targets = world.method_8390(
            class_1309.class, area,
            entity -> entity != user
                && entity.method_5805()
                && entity.method_5858(user) <= SHOCKWAVE_RADIUS * SHOCKWAVE_RADIUS
        );

        // One damage source is built from the user before the loop and shared by every target.
        class_1282 damageSource = world.method_48963().method_48802(user);
        for (class_1309 target : targets) {
            target.method_5643(damageSource, SHOCKWAVE_DAMAGE);
            class_243 push = target.method_19538().method_1020(user.method_19538());
            // The 0.1 floor avoids dividing by zero for a target at the user's position. Closer
            // than that, the push shrinks in proportion to the distance.
            double dist = Math.max(push.method_37267(), 0.1);
            // Example: a target 2 blocks due east at the same height has offset (2,0,0), which
            // gives dx 2.2, dz 0 and an upward 0.6.
            double dx = (push.field_1352 / dist) * SHOCKWAVE_KNOCKBACK;
            double dz = (push.field_1350 / dist) * SHOCKWAVE_KNOCKBACK;
            // The push is added to the target's current velocity instead of replacing it.
            target.method_18799(target.method_18798().method_1031(dx, SHOCKWAVE_UP_KNOCKBACK, dz));
            target.field_6037 = true;
        }
    }
}
