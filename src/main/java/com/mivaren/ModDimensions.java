/*
 * Holds one world key, boss_realm under the mod namespace, in the key registry
 * class_7924.field_41223; the class cannot be instantiated.
 */
package com.mivaren;

import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Registry keys for custom dimensions.
 */
public final class ModDimensions {
    public static final class_5321<class_1937> BOSS_REALM =
            class_5321.method_29179(class_7924.field_41223, MivaRen.id("boss_realm"));

    private ModDimensions() {}
}
