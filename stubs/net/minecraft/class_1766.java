// Stand-in for Minecraft's MiningToolItem (intermediary class_1766): tool with material mining speed; wears by 2 per hit.
package net.minecraft;

public class class_1766 extends class_1831 {
    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_1792.class_1793 settings) {
        super(material, attackDamage + material.method_8028(), attackSpeed, settings);
    }

    public float getMiningSpeed() {
        return getMaterial().method_8027();
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(2, attacker, e -> { });
        return true;
    }
}
