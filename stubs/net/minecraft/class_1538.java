// Stand-in for Minecraft's LightningEntity (intermediary class_1538): on its first tick hurts and ignites living entities within 3 blocks, then goes.
package net.minecraft;

public class class_1538 extends class_1297 {
    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        baseTick();
        if (world.field_9236) return;
        class_238 box = new class_238(x - 3, y - 3, z - 3, x + 3, y + 6, z + 3);
        for (class_1309 e : world.method_8390(class_1309.class, box, class_1309::method_5805)) {
            e.setOnFireFor(8);
            e.method_5643(method_48923().lightningBolt(), 5.0f);
        }
        method_31472();
    }
}
