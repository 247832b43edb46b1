/*
 * Implements a key used by right-click that, on the server, either moves the user into the boss
 * arena or pulls them toward the portal. Whether the portal exists, and where, comes from
 * MivaRenWorldState. Within 6 blocks of the portal, a server player is handed to
 * BossArenaManager.enter; farther away, the user is launched toward it. Every use ends with a
 * 40-tick cooldown on the item, on both sides.
 */
package com.mivaren.item;

import com.mivaren.world.BossArenaManager;
import com.mivaren.world.MivaRenWorldState;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class PortalKeyItem extends class_1792 {
    public PortalKeyItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // All the logic runs only on the server; on the client the method falls through to the
        // shared cooldown and result.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            var state = MivaRenWorldState.getServerState(serverWorld.method_8503());

            if (!state.portalPlaced) {
                user.method_7353(class_2561.method_43470("Портал ще не з'явився. Здолай трьох стражів!")
                        .method_27692(class_124.field_1080), true);
                // The cooldown is set before the early return, so even a use without a portal
                // waits 40 ticks.
                user.method_7357().method_7906(this, 40);
                return class_1271.method_22431(user.method_5998(hand));
            }

            class_243 playerPos = user.method_19538();
            class_243 portalPos = new class_243(state.portalX, state.portalY, state.portalZ);
            double dist = playerPos.method_1022(portalPos);

            if (dist <= 6.0) {
                // A user near the portal who is not a class_3222 gets neither sound nor transfer,
                // but still gets the cooldown.
                if (user instanceof class_3222 sp) {
                    world.method_8396(null, user.method_24515(), class_3417.field_14981,
                            class_3419.field_15248, 1.0f, 1.0f);
                    BossArenaManager.enter(sp);
                }
            } else {
                // The unit direction includes height, so the 2.5 horizontal scale shrinks when the
                // portal is above or below; the vertical part is a fixed 0.4. Example: a portal 30
                // east at equal height gives 2.5 east, while 30 east and 30 up gives about 1.77
                // east.
                class_243 dir = portalPos.method_1020(playerPos).method_1029();
                user.method_18800(dir.field_1352 * 2.5, 0.4, dir.field_1350 * 2.5);
                user.field_6037 = true;
                world.method_8396(null, user.method_24515(), class_3417.field_14879,
                        class_3419.field_15248, 1.0f, 1.0f);
                user.method_7353(class_2561.method_43470("Ключ тягне тебе до порталу...")
                        .method_27692(class_124.field_1064), true);
            }
        }

        user.method_7357().method_7906(this, 40);
        return class_1271.method_22427(user.method_5998(hand));
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world,
                            List<class_2561> tooltip, class_1836 context) {
        // Unlike BloodStaffItem, this does not call the parent tooltip method, and every line is
        // literal text rather than a translation key.
        tooltip.add(class_2561.method_43470("Ключ від Кривавого Порталу")
                .method_27695(class_124.field_1079, class_124.field_1067));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("ПКМ вдалині — тягне до порталу")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("ПКМ біля порталу — переносить до боса")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("Не зникає після смерті")
                .method_27695(class_124.field_1064, class_124.field_1056));
    }
}
