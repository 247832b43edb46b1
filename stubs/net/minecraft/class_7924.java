// Stand-in for Minecraft's RegistryKeys (intermediary class_7924): keys naming registries.
package net.minecraft;

/**
 * Only three registry keys, unlike Minecraft's RegistryKeys, which declares many more.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry(new class_2960("dimension"));
    public static final class_5321<class_2378<class_6796>> field_41245 = class_5321.ofRegistry(new class_2960("worldgen/placed_feature"));
    public static final class_5321<class_2378<class_1959>> BIOME = class_5321.ofRegistry(new class_2960("worldgen/biome"));
}
