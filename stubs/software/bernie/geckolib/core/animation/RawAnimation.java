// Stand-in for GeckoLib's RawAnimation: a chain of named stages, each played once (20 ticks) or looped.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
    /**
     * Each play-once stage lasts this fixed 20 ticks, unlike GeckoLib, where a stage runs as long
     * as its animation file says.
     */
    public static final int STAGE_TICKS = 20;

    public record Stage(String animationName, boolean loop) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        stages.add(new Stage(animationName, false));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, true));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    /** A looping stage never ends. */
    public int lengthTicks() {
        for (Stage s : stages) if (s.loop()) return Integer.MAX_VALUE;
        return stages.size() * STAGE_TICKS;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation r && r.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }

    @Override
    public String toString() {
        return String.join(" then ", stages.stream().map(Stage::animationName).toList());
    }
}
