// Stand-in for GeckoLib's AnimatableInstanceCache: the animatable's controller manager, built on first use; ticked by the host.
package software.bernie.geckolib.core.animatable.instance;

import net.minecraft.class_1297;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoEntity animatable;
    private AnimatableManager manager;

    public AnimatableInstanceCache(GeoEntity animatable) {
        this.animatable = animatable;
    }

    public AnimatableManager getManager() {
        if (manager == null) manager = new AnimatableManager(animatable);
        return manager;
    }

    /** Host side, once per entity tick after it moved: moving means more than 0.01 blocks sideways this tick. */
    public void tick() {
        class_1297 e = (class_1297) animatable;
        double dx = e.method_23317() - e.field_6014, dz = e.method_23321() - e.field_5969;
        boolean moving = dx * dx + dz * dz > 1.0E-4;
        getManager().getAnimationControllers().values().forEach(c -> c.tick(moving));
    }
}
