// Stand-in for Fabric API's FabricEntityTypeBuilder: builds an entity type from spawn group, factory and dimensions.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_4048;

public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1311 spawnGroup;
    private final EntityFactory<T> factory;
    private class_4048 dimensions;

    private FabricEntityTypeBuilder(class_1311 spawnGroup, EntityFactory<T> factory) {
        this.spawnGroup = spawnGroup;
        this.factory = factory;
    }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 spawnGroup, EntityFactory<T> factory) {
        return new FabricEntityTypeBuilder<>(spawnGroup, factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) {
        this.dimensions = dimensions;
        return this;
    }

    /** Client tracking range: this host has no entity tracking, every client sees every entity. */
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int blocks) {
        return this;
    }

    /** Tracked update rate: no entity tracking in this host (see trackRangeBlocks). */
    public FabricEntityTypeBuilder<T> trackedUpdateRate(int ticks) {
        return this;
    }

    public class_1299<T> build() {
        return new class_1299<>(factory::create, spawnGroup, dimensions);
    }

    /** The type parameter is raw so that constructor references of entities with several constructors infer T. */
    @FunctionalInterface
    public interface EntityFactory<T extends class_1297> {
        @SuppressWarnings("rawtypes")
        T create(class_1299 type, class_1937 world);
    }
}
