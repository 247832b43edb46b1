// Stand-in for Minecraft's EntityType (intermediary class_1299): factory, spawn group, dimensions and default attributes.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, class_1311.field_6302, 0.6f, 1.95f, class_1642.createZombieAttributes());
    /** The husk: a zombie that does not burn in daylight. */
    public static final class_1299<class_1642> field_6071 = register("husk", (t, w) -> new class_1642(t, w) {
        @Override
        protected boolean method_7216() { return false; }
    }, class_1311.field_6302, 0.6f, 1.95f, class_1642.createZombieAttributes());
    /** The evoker: an illager, a plain melee hostile here (no spells). */
    public static final class_1299<class_1588> field_6090 = register("evoker", (t, w) -> new class_1588(t, w) {
        @Override
        protected void method_5959() { addVanillaGoals(1.0); }
    }, class_1311.field_6302, 0.6f, 1.95f, class_1604.createIllagerAttributes());
    public static final class_1299<class_1613> field_6137 = register("skeleton", class_1613::new, class_1311.field_6302, 0.6f, 1.99f, class_1588.method_26918().method_26868(class_5134.field_23719, 0.25).build());
    public static final class_1299<class_1604> field_6105 = register("pillager", class_1604::new, class_1311.field_6302, 0.6f, 1.95f, class_1604.createIllagerAttributes());
    public static final class_1299<class_1632> field_6117 = register("vindicator", class_1632::new, class_1311.field_6302, 0.6f, 1.95f, class_1604.createIllagerAttributes());
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, class_1311.field_17715, 0.0f, 0.0f, null);
    public static final class_1299<class_1542> ITEM = register("item", (t, w) -> new class_1542(t, w), class_1311.field_17715, 0.25f, 0.25f, null);
    public static final class_1299<class_3222> PLAYER = register("player", null, class_1311.field_17715, 0.6f, 1.8f, class_1657.createPlayerAttributes());

    /**
     * Types here hold no fire-immunity flag, tracking range or tracking tick interval, all of
     * which Minecraft's entity types carry.
     */
    private final Factory<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    public class_5132 defaultAttributes;

    public class_1299(Factory<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> register(String id, Factory<T> factory, class_1311 group, float w, float h, class_5132 attributes) {
        class_1299<T> type = new class_1299<>(factory, group, class_4048.method_18385(w, h));
        type.defaultAttributes = attributes;
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", id), type);
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    public class_1311 getSpawnGroup() {
        return spawnGroup;
    }

    public class_4048 getDimensions() {
        return dimensions;
    }

    public class_2960 getId() {
        return class_7923.field_41177.getId(this);
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }

    @FunctionalInterface
    public interface Factory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
