// Stand-in for Minecraft's BipedEntityModel (intermediary class_572): a model baked from a root part.
package net.minecraft;

public class class_572<T extends class_1309> {
    public final class_630 root;

    public class_572(class_630 root) {
        this.root = root;
    }
}
