/*
 * Stops the player's item-drop method from producing an item entity for BLOOD_MONOLIT stacks, and
 * on the server it puts a copy of the stack back into the inventory.
 */
package com.mivaren.mixin;

import com.mivaren.ModItems;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Кровавый монолит нельзя выбросить: на уровне вызова dropItem выброс
 * отменяется, а на сервере копия предмета возвращается в инвентарь.
 */
@Mixin(class_1657.class)
public class PlayerEntityMixin {

    /**
     * Runs at the head of the drop method and is cancellable, so the original drop code can be
     * skipped.
     */
    @Inject(method = "method_7329(Lnet/minecraft/class_1799;ZZ)Lnet/minecraft/class_1542;",
            at = @At("HEAD"), cancellable = true)
    private void preventCurseDrop(class_1799 stack, boolean throwRandomly, boolean retainOwnership,
                                  CallbackInfoReturnable<class_1542> cir) {
        if (stack.method_31574(ModItems.BLOOD_MONOLIT)) {
            class_1657 self = (class_1657) (Object) this;
            // Only the server side inserts the copy, so the stack is not added twice; the client
            // side only cancels the drop.
            if (!self.method_37908().method_8608()) {
                // A copy is inserted because the stack object passed to the drop call stays with
                // the caller.
                self.method_31548().method_7394(stack.method_7972());
            }
            // Setting a null return value cancels the method, so callers get no item entity and
            // nothing is thrown into the world.
            cir.setReturnValue(null);
        }
    }
}
