// Stand-in for Fabric API's FabricBlockSettings: block settings copied from a block, then changed by chained setters.
package net.fabricmc.fabric.api.object.builder.v1.block;

import net.minecraft.class_2248;
import net.minecraft.class_3610;

public class FabricBlockSettings {
    public float hardness, resistance;
    public int luminance;
    public boolean solid, collidable, requiresTool;
    public class_3610 fluid;

    public static FabricBlockSettings copyOf(class_2248 block) {
        FabricBlockSettings s = new FabricBlockSettings();
        s.hardness = block.hardness;
        // Resistance takes the block's hardness here, while Fabric API's copyOf copies the block's
        // own resistance and tool requirement.
        s.resistance = block.hardness;
        s.luminance = block.luminance;
        s.solid = block.solid;
        s.collidable = block.collidable;
        s.fluid = block.fluid;
        return s;
    }

    public FabricBlockSettings strength(float hardness, float resistance) {
        this.hardness = hardness;
        this.resistance = resistance;
        return this;
    }

    public FabricBlockSettings requiresTool() {
        requiresTool = true;
        return this;
    }
}
