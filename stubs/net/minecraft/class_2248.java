// Stand-in for Minecraft's Block (intermediary class_2248): hardness, light, solidity, fluid and the block's states.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;

public class class_2248 implements class_1935 {
    public final float hardness;
    public final int luminance;
    public final boolean solid, collidable;
    public final class_3610 fluid;
    private final class_2689<class_2248, class_2680> stateManager;
    private final class_2680 defaultState;

    public class_2248(float hardness, int luminance, boolean solid, boolean collidable, class_3610 fluid, class_2769<?>... properties) {
        this.hardness = hardness;
        this.luminance = luminance;
        this.solid = solid;
        this.collidable = collidable;
        this.fluid = fluid;
        stateManager = new class_2689<>(properties);
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        // Each property's default is its first listed value here, while Minecraft blocks choose
        // theirs through setDefaultState.
        for (class_2769<?> p : properties) values.put(p, p.values.get(0));
        defaultState = new class_2680(this, values);
    }

    public class_2248(FabricBlockSettings s) {
        this(s.hardness, s.luminance, s.solid, s.collidable, s.fluid);
    }

    public class_2680 method_9564() { return defaultState; }
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }
    public class_1792 method_8389() { return class_1747.forBlock(this); }

    @Override
    public String toString() { return "Block{" + class_7923.field_41175.getId(this) + "}"; }
}
