/*
 * A bow-like item that fires BloodClotEntity projectiles without using ammo. method_7836 starts
 * using the held stack with no checks. On release, method_7840 turns the ticks held into a draw
 * strength through getPullProgress. On the server it then launches a clot at strength times 3,
 * plays a sound and takes one point of durability.
 */
package com.mivaren.item;

import com.mivaren.entity.BloodClotEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class BloodBowItem extends class_1792 {
    public BloodBowItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    @Override
    public int method_7881(class_1799 stack) {
        // remainingUseTicks counts down from this large value, so method_7840 recovers the ticks
        // held as the difference.
        return 72000;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        tooltip.add(class_2561.method_43470("Стріляє власною кров'ю (Не потребує стріл)").method_27692(class_124.field_1079));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);
        
        // No ammo is required.
        user.method_6019(hand);
        return class_1271.method_22428(itemStack);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!world.field_9236 && user instanceof class_1657 player) {
            // Example: releasing with 71990 ticks remaining gives 10 ticks held.
            int useTicks = this.method_7881(stack) - remainingUseTicks;
            float power = getPullProgress(useTicks);
            
            // Nothing fires below 0.1. Two ticks held give 0.07 and three give about 0.1075, so at
            // least three ticks are needed.
            if (power < 0.1f) {
                return;
            }
            
            BloodClotEntity clot = new BloodClotEntity(world, player);
            // The clot starts at the player's x and z, 0.1 below method_23320.
            clot.method_5814(player.method_23317(), player.method_23320() - 0.1, player.method_23321());
            // The fifth argument is power times 3: a full draw gives 3.0, and 10 ticks held give
            // about 1.25.
            clot.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, power * 3.0f, 1.0f);
            
            world.method_8649(clot);
            
            world.method_8396(null, player.method_24515(), class_3417.field_14600, class_3419.field_15248, 1.0f, 0.9f);
            
            // For Durability (so it breaks someday)
            stack.method_7956(1, player, breaker -> breaker.method_20236(player.method_6058()));
        }
    }

    private static float getPullProgress(int useTicks) {
        // Ticks become seconds, then f = (t² + 2t) / 3 grows with t and reaches exactly 1.0 at 20
        // ticks. For 10 ticks, t is 0.5 and f is (0.25 + 1) / 3, about 0.417.
        float f = useTicks / 20.0f;
        f = (f * f + f * 2.0f) / 3.0f;
        // The cap means holding for longer than a second adds no strength.
        if (f > 1.0f) {
            f = 1.0f;
        }
        return f;
    }
}
