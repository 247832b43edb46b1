/*
 * Defines the single crimson armor material. Every piece has a durability value of 195, and
 * protection is 3, 8, 6 and 3 for helmet, chestplate, leggings and boots (20 in total, 0 for any
 * other type). Enchantability is 15, and the material is repaired with BLOOD_INGOT.
 */
package com.mivaren;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public enum ModArmorMaterials implements class_1741 {

    /**
     * The constructor argument becomes the name returned with the mivaren: prefix.
     */
    CRIMSON("crimson");

    private final String name;

    ModArmorMaterials(String name) {
        this.name = name;
    }

    @Override
    public int method_48402(class_1738.class_8051 type) {
        // Every type gets the same value, so all four pieces share one durability.
        return 195;
    }

    @Override
    public int method_48403(class_1738.class_8051 type) {
        if (type == class_1738.class_8051.field_41934) return 3; // helmet
        if (type == class_1738.class_8051.field_41935) return 8; // chestplate
        if (type == class_1738.class_8051.field_41936) return 6; // leggings
        if (type == class_1738.class_8051.field_41937) return 3; // boots
        return 0;
    }

    @Override
    public int method_7699() {
        return 15;
    }

    @Override
    public class_3414 method_7698() {
        return class_3417.field_14862;
    }

    @Override
    public class_1856 method_7695() {
        return class_1856.method_8091(ModItems.BLOOD_INGOT);
    }

    @Override
    public String method_7694() {
        // Namespaced so the armor texture is looked up under mivaren.
        return "mivaren:" + this.name;
    }

    @Override
    public float method_7700() {
        return 1.0f;
    }

    @Override
    public float method_24355() { return 0.1f; }
}
