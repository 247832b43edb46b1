// Stand-in for Minecraft's VoxelShape (intermediary class_265): only whether a block's shape is empty.
package net.minecraft;

public class class_265 {
    public static final class_265 EMPTY = new class_265(true), FULL_CUBE = new class_265(false);
    private final boolean empty;

    private class_265(boolean empty) { this.empty = empty; }

    public boolean method_1110() { return empty; }
}
