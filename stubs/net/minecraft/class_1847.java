// Stand-in for Minecraft's Potions (intermediary class_1847): the vanilla potions used in brewing (effects left out).
package net.minecraft;

public class class_1847 {
    public static final class_1842 EMPTY = register("empty");
    public static final class_1842 field_8986 = register("regeneration");
    public static final class_1842 field_9005 = register("swiftness");
    public static final class_1842 field_8978 = register("strength");
    public static final class_1842 field_8999 = register("awkward");

    private static class_1842 register(String id) {
        return class_2378.method_10230(class_7923.field_41179, new class_2960(id), new class_1842());
    }
}
