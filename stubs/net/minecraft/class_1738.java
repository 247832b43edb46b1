// Stand-in for Minecraft's ArmorItem (intermediary class_1738): armor piece with durability and protection from its material.
package net.minecraft;

/**
 * Using a piece here does not put it on and adds no armor attributes, unlike the game's ArmorItem.
 */
public class class_1738 extends class_1792 {
    private final class_1741 material;
    private final class_8051 type;

    public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.method_48402(type)));
        this.material = material;
        this.type = type;
    }

    public class_1741 getMaterial() {
        return material;
    }

    public class_8051 getType() {
        return type;
    }

    public int getProtection() {
        return material.method_48403(type);
    }

    public float getToughness() {
        return material.method_7700();
    }

    public enum class_8051 {
        field_41934, field_41935, field_41936, field_41937
    }
}
