// Stand-in for Minecraft's ZombieEntity (intermediary class_1642): a melee hostile that burns in daylight.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    static class_5132 createZombieAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23717, 35).method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 3).method_26868(class_5134.field_23724, 2).method_26867(class_5134.field_23727).build();
    }

    @Override
    protected void method_5959() {
        // Minecraft's zombie also has goals to hunt villagers, iron golems and turtles, which are
        // absent here.
        addVanillaGoals(1.0);
    }

    protected boolean method_7216() { return true; }

    @Override
    void tickAi() {
        if (method_5805() && method_7216() && method_5972()) setOnFireFor(8);
        super.tickAi();
    }
}
