// Stand-in for Minecraft's DamageSources (intermediary class_8109): makers of the damage sources the game deals.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 player) {
        return new class_1282(class_8111.PLAYER_ATTACK, player, player);
    }

    public class_1282 method_48811(class_1297 projectile, class_1297 attacker) {
        return new class_1282(class_8111.THROWN, projectile, attacker);
    }

    public class_1282 method_48812(class_1309 mob) {
        return new class_1282(class_8111.MOB_ATTACK, mob, mob);
    }

    public class_1282 method_48815(class_1297 source, class_1297 attacker) {
        return new class_1282(class_8111.INDIRECT_MAGIC, source, attacker);
    }

    public class_1282 lightningBolt() {
        return of(class_8111.field_42336);
    }

    public class_1282 inWall() {
        return of(class_8111.field_42340);
    }

    public class_1282 fall() {
        return of(class_8111.FALL);
    }

    public class_1282 onFire() {
        return of(class_8111.ON_FIRE);
    }

    public class_1282 generic() {
        return of(class_8111.GENERIC);
    }

    public class_1282 outOfWorld() {
        return of(class_8111.OUT_OF_WORLD);
    }

    /**
     * A new source is built on each call, whereas Minecraft's DamageSources hands back one shared
     * instance for each such type without an attacker.
     */
    private static class_1282 of(class_5321<class_8111> type) {
        return new class_1282(type, null, null);
    }
}
