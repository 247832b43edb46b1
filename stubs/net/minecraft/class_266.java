// Stand-in for Minecraft's ScoreboardObjective (intermediary class_266): a named objective.
package net.minecraft;

public class class_266 {
    public final String name;
    public final class_274 criterion;
    /**
     * Final here, whereas Minecraft's objective can change display name and render type.
     */
    public final class_2561 displayName;
    public final class_274.class_275 renderType;

    public class_266(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        this.name = name;
        this.criterion = criterion;
        this.displayName = displayName;
        this.renderType = renderType;
    }
}
