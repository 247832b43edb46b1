package com.mivaren.entity;

import com.mivaren.ModSounds;
import com.mivaren.world.MivaRenWorldState;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2770;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A watcher that is invulnerable, never attacks and never follows the
 * player. It simply stands still and faces the player. It is removed as soon
 * as a player is too close, once a fixed lifetime has passed, or when the
 * curse is no longer active.
 */
public class WatcherEntity extends class_1314 {

    private static final int LIFETIME_TICKS = 600;
    private static final double DESPAWN_DISTANCE = 6.5;

    private int ageTicks = 0;
    private UUID ownerUuid;

    public WatcherEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Only the UUID is kept; the owner is looked up again when the music must stop.
     */
    public void setOwner(class_3222 player) {
        this.ownerUuid = player.method_5667();
    }

    public static class_5132.class_5133 createWatcherAttributes() {
        return class_1314.method_26828()
            .method_26868(class_5134.field_23716, 1.0)
            .method_26868(class_5134.field_23719, 0.0);
    }

    @Override
    protected void method_5959() {
        // It never moves; it only watches the player.
        this.field_6201.method_6277(0, new class_1361(this, class_1657.class, 24.0f, 1.0f));
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5679(class_1282 source) {
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Curse checks, ageing and removal happen only on the server.
        if (this.method_37908().method_8608()) {
            return;
        }

        // With no server, the curse check is skipped and the watcher still ages.
        if (this.method_5682() != null) {
            MivaRenWorldState state = MivaRenWorldState.getServerState(this.method_5682());
            // Ending the curse removes the watcher and stops its music for the owner.
            if (!state.isCurseActive) {
                stopMusicForOwner();
                this.method_31472();
                return;
            }
        }

        this.ageTicks++;

        boolean playerTooClose = this.method_37908().method_18460(this, DESPAWN_DISTANCE) != null;
        // LIFETIME_TICKS of 600 is 30 seconds at 20 ticks per second.
        if (playerTooClose || this.ageTicks >= LIFETIME_TICKS) {
            // The watcher leaves and takes its music with it.
            stopMusicForOwner();
            this.method_31472();
        }
    }

    private void stopMusicForOwner() {
        // ownerUuid stays null unless setOwner was called, and then no stop is sent.
        if (ownerUuid == null || !(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }
        class_3222 owner =
            serverWorld.method_8503().method_3760().method_14602(ownerUuid);
        // An owner who is not online receives nothing.
        if (owner != null) {
            owner.field_13987.method_14364(new class_2770(
                ModSounds.WATCHER_THEME.method_14833(),
                class_3419.field_15256
            ));
        }
    }
}
