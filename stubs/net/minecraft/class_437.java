// Stand-in for Minecraft's Screen (intermediary class_437): a titled screen sized and initialised when opened.
package net.minecraft;

public abstract class class_437 {
    public final class_2561 title;
    protected class_310 client;
    protected class_327 field_22793;
    public int width, height;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22793 = client.textRenderer;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
