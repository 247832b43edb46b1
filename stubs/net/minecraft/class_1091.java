// Stand-in for Minecraft's ModelIdentifier (intermediary class_1091): namespace, path and variant.
package net.minecraft;

public record class_1091(String namespace, String path, String variant) {
    @Override
    public String toString() {
        return namespace + ":" + path + "#" + variant;
    }
}
