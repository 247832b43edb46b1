// Stand-in for Minecraft's GameRenderer (intermediary class_757): the post-processor slot.
package net.minecraft;

public class class_757 {
    private class_279 postProcessor;

    private void method_3168(class_2960 id) {
        postProcessor = new class_279(id);
    }

    public class_279 method_3183() {
        return postProcessor;
    }

    public void method_3207() {
        postProcessor = null;
    }
}
