// Stand-in for Minecraft's Formatting (intermediary class_124): chat colours and text modifiers.
package net.minecraft;

public enum class_124 {
    field_1079("DARK_RED", 0xAA0000),
    field_1064("DARK_PURPLE", 0xAA00AA),
    field_1065("GOLD", 0xFFAA00),
    field_1080("GRAY", 0xAAAAAA),
    field_1060("GREEN", 0x55FF55),
    field_1075("AQUA", 0x55FFFF),
    field_1061("RED", 0xFF5555),
    field_1063("YELLOW", 0xFFFF55),
    /**
     * Modifiers carry colour -1 here, while the game's Formatting gives them a null colour.
     */
    field_1067("BOLD", -1),
    field_1056("ITALIC", -1);

    public final String label;
    public final int color;

    class_124(String label, int color) {
        this.label = label;
        this.color = color;
    }

    public boolean isColor() {
        return color >= 0;
    }
}
