/*
 * Registers three potions in class_7923.field_41179, each bundling several class_1293 effects that
 * share one duration: 6000 for battle, 4800 for berserker and 12000 for heroic. ModItemGroups
 * turns them into tab stacks. register() has an empty body; calling it forces the static
 * registrations to run.
 */
package com.mivaren;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1842;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public class ModPotions {
    public static final class_1842 BATTLE_POTION = registerPotion("battle_potion", new class_1842("battle_potion",
            new class_1293(class_1294.field_5910, 6000, 1),
            new class_1293(class_1294.field_5924, 6000, 1)));

    public static final class_1842 BERSERKER_POTION = registerPotion("berserker_potion", new class_1842("berserker_potion",
            new class_1293(class_1294.field_5910, 4800, 2),
            new class_1293(class_1294.field_5904, 4800, 1),
            new class_1293(class_1294.field_5907, 4800, 1)));

    public static final class_1842 HEROIC_POTION = registerPotion("heroic_potion", new class_1842("heroic_potion",
            new class_1293(class_1294.field_5910, 12000, 3),
            new class_1293(class_1294.field_5924, 12000, 2),
            new class_1293(class_1294.field_5907, 12000, 2),
            new class_1293(class_1294.field_5904, 12000, 2),
            new class_1293(class_1294.field_5913, 12000, 1),
            new class_1293(class_1294.field_5925, 12000, 0),
            new class_1293(class_1294.field_5923, 12000, 1)));

    /**
     * For all three potions, the id passed here and the name given to the class_1842 constructor
     * are the same string, which keeps the two in step.
     */
    private static class_1842 registerPotion(String id, class_1842 potion) {
        return class_2378.method_10230(class_7923.field_41179, MivaRen.id(id), potion);
    }

    public static void register() {

    }
}
