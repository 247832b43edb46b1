/*
 * Subclass of class_1819 that only passes its settings to the parent constructor.
 */
package com.mivaren.item;

import net.minecraft.class_1792;
import net.minecraft.class_1819;

public class CrimsonShieldItem extends class_1819 {

    public CrimsonShieldItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
