// Stand-in for Minecraft's ItemEntity (intermediary class_1542): a dropped stack that nearby players pick up after a delay.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    public int pickupDelay = 10;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5808(x, y, z, field_5974.method_43057() * 360, 0);
        this.stack = stack;
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
    }

    public class_1799 getStack() { return stack; }
    public void setStack(class_1799 stack) { this.stack = stack; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (stack.method_7960() || field_6012 >= 6000) {
            method_31472();
            return;
        }
        if (pickupDelay > 0) pickupDelay--;
        // Item entities never merge with nearby ones here, as they do in Minecraft.
        if (world.field_9236 || pickupDelay > 0) return;
        class_238 box = method_5829().method_1009(1, 0.5, 1);
        for (class_1657 p : world.method_18456()) {
            if (!p.method_5805() || p.method_7325() || !p.method_5829().intersects(box)) continue;
            p.method_31548().method_7394(stack);
            if (stack.method_7960()) {
                method_31472();
                return;
            }
        }
    }
}
