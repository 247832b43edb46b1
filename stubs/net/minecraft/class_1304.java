// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304): hands (field_6173 = main hand) and armor slots.
package net.minecraft;

public enum class_1304 {
    field_6173(-1), OFFHAND(-1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    public final int armorIndex;

    class_1304(int armorIndex) {
        this.armorIndex = armorIndex;
    }
}
