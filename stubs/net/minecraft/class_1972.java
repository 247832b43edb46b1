// Stand-in for Minecraft's BiomeKeys (intermediary class_1972): keys of the biomes used here.
package net.minecraft;

public class class_1972 {
    public static final class_5321<class_1959> field_9424 = of("desert");
    public static final class_5321<class_1959> PLAINS = of("plains");
    public static final class_5321<class_1959> JUNGLE = of("jungle");

    public static class_5321<class_1959> of(String id) {
        return class_5321.method_29179(class_7924.BIOME, new class_2960(id));
    }
}
