/*
 * Keeps a static set of items registered through protect. isProtected reports whether a non-empty
 * stack's item is in that set, and registering the same item twice has no effect.
 */
package com.mivaren.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class NoDropRegistry {

    private static final Set<class_1792> PROTECTED_ITEMS = new HashSet<>();

    public static void protect(class_1792 item) {
        PROTECTED_ITEMS.add(item);
    }

    public static boolean isProtected(class_1799 stack) {
        return !stack.method_7960() && PROTECTED_ITEMS.contains(stack.method_7909());
    }
}
