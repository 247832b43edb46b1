// Stand-in for Minecraft's BiomeTags (intermediary class_6908): biome tags, membership from the biome id.
package net.minecraft;

public class class_6908 {
    public static final class_6862<class_1959> field_36516 = new class_6862<>("is_jungle", p -> p.contains("jungle"));
}
