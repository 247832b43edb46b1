/*
 * Adds one custom potion, whose effect is the class_1294.field_5924 effect for 400 ticks at
 * amplifier 1. It also adds a brewing recipe that produces that potion. The potion goes into the
 * registry when the class initializes, and the recipe is added only when registerPotions is
 * called.
 */
package com.mivaren.potion;

import net.fabricmc.fabric.api.registry.FabricBrewingRecipeRegistry;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1847;
import net.minecraft.class_1856;
import net.minecraft.class_1935;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModPotions {
    // Регенерация II на 20 секунд.
    public static final class_1842 CRIMSON_REGEN = registerPotion(
            "crimson_regen",
            new class_1842(new class_1293(class_1294.field_5924, 400, 1)) // Regeneration II
    );

    /**
     * Calling this static method initializes the class first, so CRIMSON_REGEN is already
     * registered before the recipe refers to it.
     */
    public static void registerPotions() {
        // Рецепт зельеварки: базовое зелье + ингредиент -> CRIMSON_REGEN
        FabricBrewingRecipeRegistry.registerPotionRecipe(
                class_1847.field_8999,
                class_1856.method_8091(class_1802.field_21987),
                CRIMSON_REGEN
        );
    }

    /**
     * Returns the same instance the registry stores, so the static field and the registry entry
     * stay one object.
     */
    private static class_1842 registerPotion(String name, class_1842 potion) {
        // The id becomes mivaren:<name>, for example mivaren:crimson_regen.
        return class_2378.method_10230(class_7923.field_41179,
                new class_2960("mivaren", name), potion);
    }
}
