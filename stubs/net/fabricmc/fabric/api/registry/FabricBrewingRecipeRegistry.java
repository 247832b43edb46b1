// Stand-in for Fabric API's FabricBrewingRecipeRegistry: adds a potion recipe with any ingredient to the brewing registry.
package net.fabricmc.fabric.api.registry;

import net.minecraft.class_1842;
import net.minecraft.class_1845;
import net.minecraft.class_1856;

public final class FabricBrewingRecipeRegistry {
    private FabricBrewingRecipeRegistry() {
    }

    public static void registerPotionRecipe(class_1842 input, class_1856 ingredient, class_1842 output) {
        class_1845.register(input, ingredient, output);
    }
}
