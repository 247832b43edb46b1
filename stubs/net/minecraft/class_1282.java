// Stand-in for Minecraft's DamageSource (intermediary class_1282): a damage type with its direct source and attacker.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8111> type;
    private final class_1297 source, attacker;

    public class_1282(class_5321<class_8111> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public boolean method_49708(class_5321<class_8111> key) {
        return type.equals(key);
    }

    public class_5321<class_8111> getType() {
        return type;
    }

    public class_1297 getSource() {
        return source;
    }

    public class_1297 getAttacker() {
        return attacker;
    }

    /**
     * A fixed list of types here; Minecraft reads armor bypass from a damage-type tag instead.
     */
    public boolean bypassesArmor() {
        return type.equals(class_8111.INDIRECT_MAGIC) || type.equals(class_8111.OUT_OF_WORLD) || type.equals(class_8111.FALL)
                || type.equals(class_8111.ON_FIRE) || type.equals(class_8111.field_42340);
    }

    @Override
    public String toString() {
        return type.getValue().toString();
    }
}
