// Stand-in for Minecraft's ServerPlayerInteractionManager (intermediary class_3225): the player's current game mode.
package net.minecraft;

public class class_3225 {
    private final class_3222 player;

    class_3225(class_3222 player) {
        this.player = player;
    }

    public class_1934 method_14257() { return player.getGameMode(); }
}
