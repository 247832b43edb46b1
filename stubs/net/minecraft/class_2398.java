// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): the vanilla particles the mod spawns.
package net.minecraft;

/**
 * Each constant only holds an id and is never registered, unlike Minecraft's ParticleTypes
 * entries.
 */
public class class_2398 {
    public static final class_2394 field_22246 = new class_2394("minecraft:soul_fire_flame");
    public static final class_2394 field_11215 = new class_2394("minecraft:portal");
    public static final class_2394 field_11216 = new class_2394("minecraft:end_rod");
    public static final class_2394 field_17909 = new class_2394("minecraft:flash");
    public static final class_2394 field_11251 = new class_2394("minecraft:smoke");
    public static final class_2394 field_11205 = new class_2394("minecraft:crit");
    public static final class_2394 field_38908 = new class_2394("minecraft:sonic_boom");
    public static final class_2394 field_11236 = new class_2394("minecraft:explosion");
    public static final class_2394 field_17430 = new class_2394("minecraft:falling_lava");
    public static final class_2394 field_11237 = new class_2394("minecraft:large_smoke");
    public static final class_2394 field_11211 = new class_2394("minecraft:crimson_spore");
    public static final class_2394 field_11221 = new class_2394("minecraft:explosion_emitter");
    public static final class_2394 field_11231 = new class_2394("minecraft:lava");
}
