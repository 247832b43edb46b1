/*
 * Stores, for one arena world, whether the boss arena has been placed and its three dimensions,
 * and saves them as NBT under the keys Placed, SizeX, SizeY and SizeZ. get loads the instance from
 * the world's saved-data store under STATE_ID, using fromNbt or the empty constructor. markPlaced
 * records the size and flags the state as changed, so method_75 writes it out.
 */
package com.mivaren.world;

import net.minecraft.class_18;
import net.minecraft.class_2382;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public class BossArenaState extends class_18 {
    private static final String STATE_ID = "mivaren_boss_arena";
    private boolean placed = false;
    private int sizeX, sizeY, sizeZ;

    public static BossArenaState get(class_3218 arenaWorld) {
        return arenaWorld.method_17983().method_17924(BossArenaState::fromNbt, BossArenaState::new, STATE_ID);
    }

    public boolean isPlaced() { return placed; }
    /**
     * Builds a new vector on every call; before markPlaced all three sizes are 0.
     */
    public class_2382 getSize() { return new class_2382(sizeX, sizeY, sizeZ); }

    public void markPlaced(class_2382 size) {
        this.placed = true;
        this.sizeX = size.method_10263();
        this.sizeY = size.method_10264();
        this.sizeZ = size.method_10260();
        // Flags the state as changed; without it the new values need not reach the save.
        method_80();
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        nbt.method_10556("Placed", placed);
        nbt.method_10569("SizeX", sizeX);
        nbt.method_10569("SizeY", sizeY);
        nbt.method_10569("SizeZ", sizeZ);
        return nbt;
    }

    /**
     * Keys absent from the tag read back as false and 0, so an empty tag gives an unplaced state.
     */
    public static BossArenaState fromNbt(class_2487 nbt) {
        BossArenaState s = new BossArenaState();
        s.placed = nbt.method_10577("Placed");
        s.sizeX = nbt.method_10550("SizeX");
        s.sizeY = nbt.method_10550("SizeY");
        s.sizeZ = nbt.method_10550("SizeZ");
        return s;
    }
}
