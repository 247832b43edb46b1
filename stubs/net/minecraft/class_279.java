// Stand-in for Minecraft's PostEffectProcessor (intermediary class_279): the shader id it was loaded from.
package net.minecraft;

public class class_279 {
    public final class_2960 id;

    public class_279(class_2960 id) {
        this.id = id;
    }

    public String method_1260() {
        return id.toString();
    }
}
