// Stand-in for Minecraft's BlockModelRenderer (intermediary class_778): records each model drawn, draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_778 {
    public final List<class_1087> rendered = new ArrayList<>();

    public void method_3367(class_4587.class_4665 entry, class_4588 vertices, class_2680 state, class_1087 model,
                            float red, float green, float blue, int light, int overlay) {
        rendered.add(model);
    }
}
