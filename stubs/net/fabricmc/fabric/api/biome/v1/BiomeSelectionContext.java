// Stand-in for Fabric API's BiomeSelectionContext: the biome a selector is asked about, and the worlds it generates in.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_5321;

public interface BiomeSelectionContext {
    class_5321<class_1959> getBiomeKey();

    boolean canGenerateIn(class_5321<class_1937> world);
}
