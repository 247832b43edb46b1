/*
 * Persists two Thorncaller flags, defeated and awaitingLoot, as saved data on the overworld, read
 * by the spawn manager and the portal check.
 */
package com.mivaren.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

// [MIVAREN] State для Целителя: флаг «убит» и флаг ожидания лута.
public class ThorncallerBossState extends class_18 {
    private static final String STATE_ID = "mivaren_thorncaller";

    private boolean defeated = false;
    // [MIVAREN] Флаг ожидания подбора лута с трупа.
    private boolean awaitingLoot = false;

    /**
     * Storage is resolved from the server's overworld whatever world is passed, so every dimension
     * shares one instance under STATE_ID. fromNbt loads an existing save, and the no-arg
     * constructor starts with both flags false.
     */
    public static ThorncallerBossState get(class_3218 anyWorld) {
        class_3218 overworld = anyWorld.method_8503().method_30002();
        return overworld.method_17983().method_17924(
                ThorncallerBossState::fromNbt, ThorncallerBossState::new, STATE_ID
        );
    }

    public boolean isDefeated() { return defeated; }
    public boolean isAwaitingLoot() { return awaitingLoot; }

    public void markKilledAwaitingLoot() {
        this.awaitingLoot = true;
        method_80();
    }

    /**
     * Ending the loot phase also sets defeated, which blocks new spawns and satisfies the portal
     * condition; each mutator marks the state dirty so it gets saved.
     */
    public void markLootCollected() {
        this.awaitingLoot = false;
        this.defeated = true;
        method_80();
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        nbt.method_10556("Defeated", defeated);
        nbt.method_10556("AwaitingLoot", awaitingLoot);
        return nbt;
    }

    /**
     * Missing keys read as false, so an empty tag yields a fresh, undefeated state.
     */
    public static ThorncallerBossState fromNbt(class_2487 nbt) {
        ThorncallerBossState state = new ThorncallerBossState();
        state.defeated = nbt.method_10577("Defeated");
        state.awaitingLoot = nbt.method_10577("AwaitingLoot");
        return state;
    }

    public void setDefeated(boolean value) {
        this.defeated = value;
        method_80();
    }
}
