// Stand-in for Minecraft's BossBar (intermediary class_1259): name, colour, style, progress, darken-sky flag.
package net.minecraft;

public abstract class class_1259 {
    protected class_2561 name;
    protected class_1260 color;
    protected class_1261 style;
    protected float percent = 1.0f;
    protected boolean darkenSky;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public class_1259 method_5406(boolean darkenSky) {
        this.darkenSky = darkenSky;
        return this;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public void method_5416(class_1260 color) {
        this.color = color;
    }

    public class_2561 getName() {
        return name;
    }

    public float getPercent() {
        return percent;
    }

    public class_1260 getColor() {
        return color;
    }

    public class_1261 getStyle() {
        return style;
    }

    public boolean shouldDarkenSky() {
        return darkenSky;
    }

    /**
     * There are four colours here, while the game's BossBar.Color has seven, and Style has five
     * values where this has two.
     */
    public enum class_1260 {
        field_5782, field_5784, field_5785, field_5786
    }

    public enum class_1261 {
        field_5791, field_5795
    }
}
