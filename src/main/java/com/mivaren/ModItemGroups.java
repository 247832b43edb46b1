/*
 * Builds and registers one creative tab into class_7923.field_44687 with a translated title, a
 * BLOOD_STONE icon and a fixed list of entries. The entries lambda is stored during class
 * initialization, not run, so the ModBlocks, ModItems and ModPotions fields it names are read only
 * when it is invoked. registerItemGroups has an empty body; calling it forces this class to
 * initialize.
 */
package com.mivaren;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItemGroups {
    /**
     * The namespace is written out here rather than taken from MivaRen.id, so it must be kept
     * in step by hand. The icon is a supplier, so ModItems is read only when the icon is first
     * needed.
     */
    public static final class_1761 CRIMSON_GROUP = class_2378.method_10230(
            class_7923.field_44687,
            new class_2960("mivaren", "crimson_group"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemgroup.crimson_group"))
                    .method_47320(() -> new class_1799(ModItems.BLOOD_STONE))
                    .method_47317((displayContext, entries) -> {
                        // Entries are added in call order, which is the order they show in the
                        // tab, so a new item belongs at the position where it should appear.
                        entries.method_45421(ModBlocks.CRIMSON_ORE);
                        entries.method_45421(ModBlocks.MONOLIT);
                        entries.method_45421(ModItems.BLOOD_STONE);
                        entries.method_45421(ModItems.BLOOD_INGOT);
                        entries.method_45421(ModItems.BLOOD_MONOLIT);
                        entries.method_45421(ModItems.BLOOD_HELMET);
                        entries.method_45421(ModItems.BLOOD_CHESTPLATE);
                        entries.method_45421(ModItems.BLOOD_LEGGINGS);
                        entries.method_45421(ModItems.BLOOD_BOOTS);
                        entries.method_45421(ModItems.BLOOD_NECKLACE);
                        entries.method_45421(ModItems.BLOOD_SWORD);
                        entries.method_45421(ModItems.BLOOD_PICKAXE);
                        entries.method_45421(ModItems.BLOOD_AXE);
                        entries.method_45421(ModItems.BLOOD_SHOVEL);
                        entries.method_45421(ModItems.BLOOD_HOE);
                        entries.method_45421(ModItems.BLOOD_SHIELD);
                        entries.method_45421(ModItems.NIGHTMARE_SPAWN_EGG);
                        entries.method_45421(ModItems.THORNCALLER_SPAWN_EGG);
                        entries.method_45421(ModItems.BLOODWALKER_SPAWN_EGG);
                        entries.method_45421(ModItems.BLOOD_STAFF);
                        entries.method_45421(ModItems.BLOOD_MACE);

                        entries.method_45421(ModItems.BLOOD_BOW);
                        entries.method_45421(ModItems.BLOOD_CLOT);
                        // ModPotions values are class_1842, not items, so each entry builds a new
                        // stack of class_1802.field_8574 and attaches a potion with
                        // class_1844.method_8061. It then adds that stack with method_45420
                        // instead of method_45421.
                        entries.method_45420(class_1844.method_8061(new class_1799(class_1802.field_8574), ModPotions.BATTLE_POTION));
                        entries.method_45420(class_1844.method_8061(new class_1799(class_1802.field_8574), ModPotions.BERSERKER_POTION));
                        entries.method_45420(class_1844.method_8061(new class_1799(class_1802.field_8574), ModPotions.HEROIC_POTION));
                    })
                    .method_47324()
    );

    public static void registerItemGroups() {

    }
}
