/*
 * Registers eight entity types into class_7923.field_41177 at class initialization. Each is built
 * with FabricEntityTypeBuilder from a class_1311 group, a constructor reference and a
 * width-by-height box. registerModEntities then attaches default attribute sets to six of them.
 * Static fields are initialized before any static method of the class runs, so every field it
 * reads is already registered. ModItems reads several of these fields for its spawn eggs, so
 * loading ModItems also initializes this class.
 */
package com.mivaren;

import com.mivaren.entity.BloodBoltEntity;
import com.mivaren.entity.BloodClotEntity;
import com.mivaren.entity.BloodwalkerEntity;
import com.mivaren.entity.BoxerEntity;
import com.mivaren.entity.MonsterikEntity;
import com.mivaren.entity.NightmareEntity;
import com.mivaren.entity.ThorncallerEntity;
import com.mivaren.entity.WatcherEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class ModEntities {
    /**
     * method_18385 takes width then height, so this box is 0.6 by 1.95 blocks; WATCHER and
     * THORNCALLER use the same size.
     */
    public static final class_1299<BloodwalkerEntity> BLOODWALKER = class_2378.method_10230(
        class_7923.field_41177,
        MivaRen.id("bloodwalker"),
        FabricEntityTypeBuilder.create(class_1311.field_6302, BloodwalkerEntity::new)
            .dimensions(class_4048.method_18385(0.6f, 1.95f))
            .build()
    );

    public static final class_1299<WatcherEntity> WATCHER = class_2378.method_10230(
        class_7923.field_41177,
        MivaRen.id("watcher"),
        FabricEntityTypeBuilder.create(class_1311.field_17715, WatcherEntity::new)
                .dimensions(class_4048.method_18385(0.6f, 1.95f))
                .build()
    );

    /**
     * Same width as the walkers but 3.6 tall, the tallest box here.
     */
    public static final class_1299<NightmareEntity> NIGHTMARE = class_2378.method_10230(
            class_7923.field_41177,
            MivaRen.id("nightmare"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, NightmareEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 3.6f))
                    .build()
    );
    public static final class_1299<ThorncallerEntity> THORNCALLER = class_2378.method_10230(
            class_7923.field_41177,
            MivaRen.id("thorncaller"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, ThorncallerEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.95f))
                    .build()
    );

    /**
     * BLOOD_BOLT and BLOOD_CLOT are small 0.25 cubes with Fabric tracking settings: clients within
     * 64 blocks are sent the entity, and its tracked state is resent every 10 ticks.
     */
    public static final class_1299<BloodBoltEntity> BLOOD_BOLT = class_2378.method_10230(
            class_7923.field_41177,
            MivaRen.id("blood_bolt"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, BloodBoltEntity::new)
                    .dimensions(class_4048.method_18385(0.25f, 0.25f))
                    .trackRangeBlocks(64).trackedUpdateRate(10)
                    .build()
    );

    public static final class_1299<BloodClotEntity> BLOOD_CLOT = class_2378.method_10230(
            class_7923.field_41177,
            MivaRen.id("blood_clot"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, BloodClotEntity::new)
                    .dimensions(class_4048.method_18385(0.25f, 0.25f))
                    .trackRangeBlocks(64).trackedUpdateRate(10)
                    .build()
    );

    /**
     * MONSTERIK and BOXER are wider at 1.4 and set only the 64-block tracking range, leaving the
     * update rate at the builder default.
     */
    public static final class_1299<MonsterikEntity> MONSTERIK = class_2378.method_10230(
            class_7923.field_41177,
            MivaRen.id("monsterik"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, MonsterikEntity::new)
                    .dimensions(class_4048.method_18385(1.4f, 2.7f))
                    .trackRangeBlocks(64)
                    .build()
    );

    public static final class_1299<BoxerEntity> BOXER = class_2378.method_10230(
            class_7923.field_41177,
            MivaRen.id("boxer"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, BoxerEntity::new)
                    .dimensions(class_4048.method_18385(1.4f, 3.0f))
                    .trackRangeBlocks(64)
                    .build()
    );

    /**
     * Each register call pairs a type with the attribute builder from its own entity class.
     * BLOOD_BOLT and BLOOD_CLOT are not given attributes here.
     */
    public static void registerModEntities() {
        FabricDefaultAttributeRegistry.register(BLOODWALKER, BloodwalkerEntity.createBloodwalkerAttributes());
        FabricDefaultAttributeRegistry.register(WATCHER, WatcherEntity.createWatcherAttributes());
        FabricDefaultAttributeRegistry.register(NIGHTMARE, NightmareEntity.createNightmareAttributes());
        FabricDefaultAttributeRegistry.register(THORNCALLER, ThorncallerEntity.createThorncallerAttributes());
        FabricDefaultAttributeRegistry.register(MONSTERIK, MonsterikEntity.createMonsterikAttributes());
        FabricDefaultAttributeRegistry.register(BOXER, BoxerEntity.createBoxerAttributes());
    }
}
