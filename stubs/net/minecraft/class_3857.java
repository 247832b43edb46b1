// Stand-in for Minecraft's ThrownItemEntity (intermediary class_3857): a thrown item that falls by its own gravity.
package net.minecraft;

public abstract class class_3857 extends class_1676 {
    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5808(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), owner.method_36454(), owner.method_36455());
        method_7432(owner);
    }

    protected abstract class_1792 method_16942();

    protected float method_7490() { return 0.03f; }

    /**
     * Always the default item; the game returns the stack set on the entity, if any.
     */
    public class_1799 getStack() { return new class_1799(method_16942()); }

    @Override
    public void method_5773() {
        baseTick();
        flyAndCollide(method_7490());
    }
}
