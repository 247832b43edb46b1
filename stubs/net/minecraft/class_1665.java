// Stand-in for Minecraft's PersistentProjectileEntity (intermediary class_1665): an arrow-like projectile that sticks where it lands.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    /**
     * Starts as allowed in this stub, whereas Minecraft starts it as disallowed and allows pickup
     * only when the owner is a player.
     */
    public class_1666 field_7572 = class_1666.ALLOWED;
    private double damage = 2.0;
    private boolean inGround;
    private int inGroundTime;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    public void method_7438(double damage) { this.damage = damage; }
    public double getDamage() { return damage; }
    public boolean isInGround() { return inGround; }

    protected abstract class_1799 method_7445();

    @Override
    protected void method_24920(class_3965 hit) {
        inGround = true;
        velocity = class_243.field_1353;
    }

    @Override
    public void method_5773() {
        baseTick();
        if (!inGround) flyAndCollide(0.05);
        else if (++inGroundTime >= 1200) method_31472();
    }

    public enum class_1666 {
        field_7592, ALLOWED, CREATIVE_ONLY
    }
}
