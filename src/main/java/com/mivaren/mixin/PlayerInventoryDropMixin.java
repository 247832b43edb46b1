package com.mivaren.mixin;

import com.mivaren.item.NoDropRegistry;
import com.mivaren.item.PendingItemStash;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Защищённые предметы не выпадают при dropAll(): перед выбросом они
 * убираются из инвентаря и откладываются в PendingItemStash по UUID игрока.
 * Никакой зависимости от правила keepInventory тут нет.
 */
@Mixin(class_1661.class)
public class PlayerInventoryDropMixin {

    @Shadow public class_2371<class_1799> field_7547; // main inventory
    @Shadow public class_2371<class_1799> field_7548; // armor
    @Shadow public class_2371<class_1799> field_7544; // offhand
    @Shadow public class_1657 field_7546;             // player

    /**
     * This must run at HEAD. The slots are emptied before the drop loop reads them, so protected
     * stacks never reach the ground.
     */
    @Inject(method = "method_7388", at = @At("HEAD"))
    private void mivaren$keepProtectedItems(CallbackInfo ci) {
        stripProtected(field_7547);
        stripProtected(field_7548);
        stripProtected(field_7544);
    }

    private void stripProtected(class_2371<class_1799> list) {
        for (int i = 0; i < list.size(); i++) {
            class_1799 stack = list.get(i);
            if (NoDropRegistry.isProtected(stack)) {
                // The stack object itself goes to the stash, keyed by the player's id. The slot
                // then gets the shared empty stack rather than null, so later code reading the
                // list still sees a valid stack.
                PendingItemStash.add(field_7546.method_5667(), stack);
                list.set(i, class_1799.field_8037);
            }
        }
    }
}
