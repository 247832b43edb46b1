// Stand-in for GeckoLib's GeoEntity: an entity with animation controllers; triggerAnim starts a named triggerable animation.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;

public interface GeoEntity {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /**
     * Triggers only locally, unlike GeckoLib, which on a server sends the trigger to clients.
     */
    default void triggerAnim(String controllerName, String animName) {
        AnimationController<?> controller = getAnimatableInstanceCache().getManager().getAnimationControllers().get(controllerName);
        if (controller != null) controller.tryTriggerAnimation(animName);
    }
}
