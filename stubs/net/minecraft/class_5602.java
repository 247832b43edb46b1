// Stand-in for Minecraft's EntityModelLayers (intermediary class_5602): the vanilla layer the mod bakes from.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27638 = new class_5601(new class_2960("minecraft", "biped"), "main");
}
