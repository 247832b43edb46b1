// Stand-in for Fabric API's BiomeModifications: records added features and spawns; worlds ask which apply to a biome.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    public record FeatureAddition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> feature) {
    }

    public record SpawnAddition(Predicate<BiomeSelectionContext> selector, class_1311 spawnGroup, class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
    }

    private static final List<FeatureAddition> FEATURES = new ArrayList<>();
    private static final List<SpawnAddition> SPAWNS = new ArrayList<>();

    private BiomeModifications() {
    }

    /**
     * This only records the addition, and no biome changes until a caller asks featuresFor or
     * spawnsFor, unlike Fabric API, which applies biome modifications itself when the server
     * loads.
     */
    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureKey) {
        FEATURES.add(new FeatureAddition(selector, step, placedFeatureKey));
    }

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 spawnGroup, class_1299<?> entityType, int weight, int minGroupSize, int maxGroupSize) {
        SPAWNS.add(new SpawnAddition(selector, spawnGroup, entityType, weight, minGroupSize, maxGroupSize));
    }

    /** Host side: the features added to this biome. */
    public static List<FeatureAddition> featuresFor(BiomeSelectionContext biome) {
        return FEATURES.stream().filter(f -> f.selector().test(biome)).toList();
    }

    /** Host side: the spawn entries added to this biome. */
    public static List<SpawnAddition> spawnsFor(BiomeSelectionContext biome) {
        return SPAWNS.stream().filter(s -> s.selector().test(biome)).toList();
    }
}
