// Stand-in for Minecraft's DrawContext (intermediary class_332): records filled rectangles and drawn text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record DrawnText(String text, int x, int y, int color, boolean shadow) {}

    public final int width, height;
    public final List<Fill> fills = new ArrayList<>();
    public final List<DrawnText> texts = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Records the corners as given; Minecraft reorders them before drawing.
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        String s = text.getString();
        texts.add(new DrawnText(s, x, y, color, true));
        return x + textRenderer.getWidth(s) + 1;
    }
}
