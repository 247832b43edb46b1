/*
 * Hooks the head of a MinecraftServer method with an empty callback, so every call runs the hook
 * and then continues unchanged.
 */
package com.mivaren.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Example mixin with an empty injection.
 */
@Mixin(MinecraftServer.class)
public class ExampleMixin {
    /**
     * The injection is not cancellable, so the original method always continues after this no-op.
     */
    @Inject(at = @At("HEAD"), method = "method_3735")
    private void init(CallbackInfo info) {
    }
}
