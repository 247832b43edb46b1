// Stand-in for Minecraft's Registries (intermediary class_7923): the game's registries.
package net.minecraft;

/**
 * Declares only six of the game's registries, unlike Minecraft's Registries, which has many more.
 */
public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>("sound_event");
    public static final class_7922<class_2248> field_41175 = new class_7922<>("block", "air");
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("entity_type", "pig");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("item", "air");
    public static final class_7922<class_1842> field_41179 = new class_7922<>("potion", "empty");
    public static final class_2378<class_1761> field_44687 = new class_2378<>("item_group");
}
