// Stand-in for Minecraft's ZombieEntityRenderer (intermediary class_3886): biped model, zombie texture.
package net.minecraft;

public class class_3886 extends class_927<class_1642, class_572<class_1642>> {
    public class_3886(class_5617.class_5618 context) {
        // Bakes only the main zombie layer; the game also adds armor layers.
        super(context, new class_572<>(context.method_32167(new class_5601(new class_2960("minecraft", "zombie"), "main"))), 0.5F);
    }

    @Override
    public class_2960 method_3931(class_1642 entity) {
        return method_4163(entity);
    }

    public class_2960 method_4163(class_1642 entity) {
        return new class_2960("minecraft", "textures/entity/zombie/zombie.png");
    }
}
