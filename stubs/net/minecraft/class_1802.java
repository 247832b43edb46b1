// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_8574 = register("potion", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8436 = register("splash_potion", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8150 = register("lingering_potion", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8087 = register("tipped_arrow", new class_1792.class_1793());
    /**
     * Registered as a plain item, so it has none of Minecraft's bow behaviour, and likewise for
     * the potion, crossbow, arrow and axe entries.
     */
    public static final class_1792 field_8102 = register("bow", new class_1792.class_1793().method_7895(384));
    public static final class_1792 field_8399 = register("crossbow", new class_1792.class_1793().method_7895(465));
    public static final class_1792 field_8475 = register("iron_axe", new class_1792.class_1793().method_7895(250));
    public static final class_1792 field_21987 = register("crimson_fungus", new class_1792.class_1793());

    private static class_1792 register(String id, class_1792.class_1793 settings) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), new class_1792(settings));
    }
}
