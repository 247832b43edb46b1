/*
 * Defines one tool material, BLOOD, whose overrides return the constructor values in order: mining
 * level 3, durability 1800, speed 8.5, attack damage 3.5 and enchantability 15.
 */
package com.mivaren;

import net.minecraft.class_1832;
import net.minecraft.class_1856;

public enum ModToolMaterials implements class_1832 {
    BLOOD (3, 1800, 8.5f, 3.5f, 15);



    private final int miningLevel;
    private final int itemDurability;
    private final float miningSpeed;
    private final float attackDamage;
    private final int enchantability;

    ModToolMaterials(int miningLevel, int itemDurability, float miningSpeed, float attackDamage, int enchantability) {
        this.miningLevel = miningLevel;
        this.itemDurability = itemDurability;
        this.miningSpeed = miningSpeed;
        this.attackDamage = attackDamage;
        this.enchantability = enchantability;
    }
    @Override
    public int method_8025() {
        return this.itemDurability;
    }

    @Override
    public float method_8027() {
        return this.miningSpeed;
    }

    @Override
    public float method_8028() {
        return this.attackDamage;
    }

    @Override
    public int method_8024() {
        return this.miningLevel;
    }

    @Override
    public int method_8026() {
        return enchantability;
    }

    /**
     * Builds a new ingredient from ModItems.BLOOD_INGOT on each call rather than storing it in a
     * field. ModItems reads BLOOD while it initializes, and this keeps that from needing ModItems
     * while this enum loads.
     */
    @Override
    public class_1856 method_8023() {
        return class_1856.method_8091(ModItems.BLOOD_INGOT);
    }
}
