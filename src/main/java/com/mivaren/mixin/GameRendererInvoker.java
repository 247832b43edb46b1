/*
 * Lets code call a non-public method of the targeted class: cast an instance of that class to this
 * interface and call the method on it.
 */
package com.mivaren.mixin;

import net.minecraft.class_2960;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Доступ к приватному методу GameRenderer#loadPostProcessor.
 */
@Mixin(class_757.class)
public interface GameRendererInvoker {
    @Invoker("method_3168")
    void invokeLoadPostProcessor(class_2960 id);
}
