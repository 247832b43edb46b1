// Stand-in for GeckoLib's AnimationController: runs its predicate each tick and plays triggered animations to their end.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoEntity> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;
    private int triggeredTicks;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public void setAnimation(RawAnimation animation) {
        currentAnimation = animation;
    }

    public boolean isPlayingTriggeredAnimation() {
        return triggeredAnimation != null;
    }

    /** Restarts the named triggerable animation; false if the controller has none by that name. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        triggeredTicks = 0;
        return true;
    }

    /** What is shown now: the triggered animation while it plays, else the one the predicate set. */
    public RawAnimation getPlayingAnimation() {
        return triggeredAnimation != null ? triggeredAnimation : currentAnimation;
    }

    /** Host side, once per tick: runs the predicate, then advances the triggered animation. */
    public void tick(boolean moving) {
        if (stateHandler.handle(new AnimationState<>(this, moving)) == PlayState.STOP) currentAnimation = null;
        if (triggeredAnimation != null && ++triggeredTicks >= triggeredAnimation.lengthTicks()) triggeredAnimation = null;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }
}
