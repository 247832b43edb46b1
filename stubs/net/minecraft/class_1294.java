// Stand-in for Minecraft's StatusEffects (intermediary class_1294): the effects the mod applies (named where its comments say what they are).
package net.minecraft;

/**
 * Effects here are bare names; in Minecraft each is registered, and slowness, for one, lowers
 * movement speed.
 */
public class class_1294 {
    public static final class_1291 field_5899 = new class_1291("poison");
    public static final class_1291 field_5904 = new class_1291("effect_5904");
    public static final class_1291 field_5907 = new class_1291("effect_5907");
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5910 = new class_1291("effect_5910");
    public static final class_1291 field_5911 = new class_1291("effect_5911");
    public static final class_1291 field_5913 = new class_1291("effect_5913");
    public static final class_1291 field_5918 = new class_1291("effect_5918");
    public static final class_1291 field_5919 = new class_1291("effect_5919");
    public static final class_1291 field_5923 = new class_1291("effect_5923");
    public static final class_1291 field_5924 = new class_1291("regeneration");
    public static final class_1291 field_5925 = new class_1291("effect_5925");
    public static final class_1291 field_38092 = new class_1291("darkness");
}
