// Stand-in for Minecraft's PlayerEntityModel (intermediary class_591): the biped model players are drawn with.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    public class_591(class_630 root) {
        super(root);
    }
}
