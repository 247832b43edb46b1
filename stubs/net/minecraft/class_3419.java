// Stand-in for Minecraft's SoundCategory (intermediary class_3419): the sound channels the mod plays on.
package net.minecraft;

public enum class_3419 {
    field_15250("master"), field_15256("ambient"), field_15251("hostile"), field_15248("players"), field_15245("blocks");

    public final String id;

    class_3419(String id) { this.id = id; }
}
