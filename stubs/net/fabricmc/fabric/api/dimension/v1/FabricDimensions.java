// Stand-in for Fabric API's FabricDimensions: moves an entity to a target in a (possibly other) world.
package net.fabricmc.fabric.api.dimension.v1;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

public final class FabricDimensions {
    private FabricDimensions() {
    }

    /** Players change worlds; other entities are moved within their own world only. */
    public static <E extends class_1297> E teleport(E entity, class_3218 destination, class_5454 target) {
        if (entity instanceof class_3222 player) {
            player.method_14251(destination, target.position.field_1352, target.position.field_1351, target.position.field_1350, target.yaw, target.pitch);
        } else {
            entity.method_5808(target.position.field_1352, target.position.field_1351, target.position.field_1350, target.yaw, target.pitch);
        }
        entity.method_18799(target.velocity);
        return entity;
    }
}
