package com.mivaren.item;

import net.minecraft.class_1792;

/**
 * The item behind mivaren:blood_clot. Adds no behaviour of its own.
 */
public class BloodClotItem extends class_1792 {

    public BloodClotItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
