/*
 * Armor item subclass that only forwards its material, type and settings to the superclass
 * constructor.
 */
package com.mivaren;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;

public class CrimsonArmorItem extends class_1738 {

    public CrimsonArmorItem(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
        super(material, type, settings);
    }
}
