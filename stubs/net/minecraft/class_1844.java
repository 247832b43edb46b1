// Stand-in for Minecraft's PotionUtil (intermediary class_1844): the potion a stack carries, kept in its NBT as "Potion".
package net.minecraft;

public class class_1844 {
    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        stack.method_7948().method_10566("Potion", class_2519.method_23256(class_7923.field_41179.getId(potion).toString()));
        return stack;
    }

    public static class_1842 method_8063(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        class_1842 empty = class_1847.EMPTY;
        return nbt == null || !nbt.method_10573("Potion", 8) ? empty
                : class_7923.field_41179.method_10223(new class_2960(nbt.method_10558("Potion")));
    }

    public static int method_8064(class_1799 stack) {
        return 0x385DC6;
    }
}
