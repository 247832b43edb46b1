// Stand-in for Minecraft's ScoreboardCriterion (intermediary class_274): an objective's criterion and render types.
package net.minecraft;

public class class_274 {
    public static final class_274 field_1468 = new class_274("dummy");
    public final String name;

    private class_274(String name) { this.name = name; }

    public enum class_275 { field_1472 }
}
