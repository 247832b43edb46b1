// Stand-in for GeckoLib's AnimationState: what a controller's predicate sees this tick.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.animatable.GeoEntity;

/**
 * Has no setAndContinue or setAnimation, unlike GeckoLib's AnimationState, so predicates go
 * through getController().
 */
public class AnimationState<T extends GeoEntity> {
    private final AnimationController<T> controller;
    private final boolean moving;

    public AnimationState(AnimationController<T> controller, boolean moving) {
        this.controller = controller;
        this.moving = moving;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public boolean isMoving() {
        return moving;
    }
}
