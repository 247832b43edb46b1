// Stand-in for Minecraft's ToolItem (intermediary class_1831): an item made of a tool material.
package net.minecraft;

public class class_1831 extends class_1792 {
    private final class_1832 material;
    private final float attackDamage;
    private final float attackSpeed;

    public class_1831(class_1832 material, class_1792.class_1793 settings) {
        // Attack damage and speed are fixed at zero here; Minecraft's ToolItem keeps neither
        // value.
        this(material, 0, 0, settings);
    }

    class_1831(class_1832 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.method_8025()));
        this.material = material;
        this.attackDamage = attackDamage;
        this.attackSpeed = attackSpeed;
    }

    public class_1832 getMaterial() {
        return material;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    public float getAttackSpeed() {
        return attackSpeed;
    }
}
