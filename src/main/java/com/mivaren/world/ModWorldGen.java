/*
 * Registers two biome changes for every overworld biome: a placed feature keyed crimson_ore in the
 * underground-ores step, and natural spawns of BLOODWALKER.
 */
package com.mivaren.world;

import com.mivaren.MivaRen;

public class ModWorldGen {

    /**
     * Only the key is declared here; the placed feature it names must be defined in the mod's data
     * under that id.
     */
    static final net.minecraft.class_5321<net.minecraft.class_6796> CRIMSON_ORE_PLACED =
            net.minecraft.class_5321.method_29179(
                    net.minecraft.class_7924.field_41245,
                    MivaRen.id("crimson_ore"));

    /**
     * The spawn entry uses weight 60 with groups of 1 to 2 mobs.
     */
    public static void generateModWorldGen() {
        // Добавляем Crimson Ore во все Overworld-биомы
        net.fabricmc.fabric.api.biome.v1.BiomeModifications.addFeature(
                net.fabricmc.fabric.api.biome.v1.BiomeSelectors.foundInOverworld(),
                net.minecraft.class_2893.class_2895.field_13176, // UNDERGROUND_ORES
                CRIMSON_ORE_PLACED
        );

        // Спавн моба Кровавый Ходок в Overworld
        net.fabricmc.fabric.api.biome.v1.BiomeModifications.addSpawn(
                net.fabricmc.fabric.api.biome.v1.BiomeSelectors.foundInOverworld(),
                net.minecraft.class_1311.field_6302,
                com.mivaren.ModEntities.BLOODWALKER,
                60, 1, 2
        );

    }

}
