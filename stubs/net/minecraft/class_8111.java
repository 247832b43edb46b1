// Stand-in for Minecraft's DamageTypes (intermediary class_8111): keys of the damage types (field_42336 lightning bolt, field_42340 in wall).
package net.minecraft;

/**
 * Declares only ten damage-type keys, unlike Minecraft's DamageTypes, which declares many more.
 */
public class class_8111 {
    private static final class_5321<class_2378<class_8111>> REGISTRY = class_5321.ofRegistry(new class_2960("damage_type"));
    public static final class_5321<class_8111> field_42336 = key("lightning_bolt");
    public static final class_5321<class_8111> field_42340 = key("in_wall");
    public static final class_5321<class_8111> PLAYER_ATTACK = key("player_attack");
    public static final class_5321<class_8111> MOB_ATTACK = key("mob_attack");
    public static final class_5321<class_8111> THROWN = key("thrown");
    public static final class_5321<class_8111> INDIRECT_MAGIC = key("indirect_magic");
    public static final class_5321<class_8111> FALL = key("fall");
    public static final class_5321<class_8111> ON_FIRE = key("on_fire");
    public static final class_5321<class_8111> GENERIC = key("generic");
    public static final class_5321<class_8111> OUT_OF_WORLD = key("out_of_world");

    private static class_5321<class_8111> key(String name) {
        return class_5321.method_29179(REGISTRY, new class_2960("minecraft", name));
    }
}
