// Stand-in for Minecraft's BrewingRecipeRegistry (intermediary class_1845): base potion + ingredient -> potion.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1845 {
    private record Recipe(class_1842 input, class_1856 ingredient, class_1842 output) { }

    private static final List<Recipe> POTION_RECIPES = new ArrayList<>();

    public static void method_8074(class_1842 input, class_1792 item, class_1842 output) {
        register(input, class_1856.method_8091(item), output);
    }

    public static void register(class_1842 input, class_1856 ingredient, class_1842 output) {
        POTION_RECIPES.add(new Recipe(input, ingredient, output));
    }

    public static class_1842 getResult(class_1842 input, class_1799 ingredient) {
        for (Recipe r : POTION_RECIPES) {
            if (r.input == input && r.ingredient.test(ingredient)) return r.output;
        }
        return null;
    }

    /**
     * Only potion-to-potion recipes apply here, whereas Minecraft's craft also turns potions into
     * splash or lingering ones.
     */
    public static class_1799 craft(class_1799 ingredient, class_1799 potionStack) {
        class_1842 result = getResult(class_1844.method_8063(potionStack), ingredient);
        if (result == null) return potionStack;
        return class_1844.method_8061(new class_1799(potionStack.method_7909()), result);
    }
}
