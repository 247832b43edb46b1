/*
 * Carries boss-progress flags and two sets of block coordinates; write serializes them field by
 * field, and read rebuilds them in the same order.
 */
package com.mivaren;

import net.minecraft.class_2540;

/** Snapshot of boss-progress state sent server→client for the journal. */
public class BossJournalData {
    public boolean nightmareDefeated;
    public boolean boxerDefeated;
    public boolean thorncallerDefeated;
    public boolean monsterikDefeated;
    public boolean isCurseActive;
    public boolean arenaPlaced;
    public int arenaX, arenaY, arenaZ;
    public boolean monolitPlaced;
    public int monolitX, monolitY, monolitZ;

    /**
     * This order is the wire format: 7 booleans and 6 ints, 31 bytes. read must consume them in
     * exactly this sequence, or every later field shifts.
     */
    public void write(class_2540 buf) {
        buf.writeBoolean(nightmareDefeated);
        buf.writeBoolean(boxerDefeated);
        buf.writeBoolean(thorncallerDefeated);
        buf.writeBoolean(monsterikDefeated);
        buf.writeBoolean(isCurseActive);
        buf.writeBoolean(arenaPlaced);
        // Coordinates are written even when arenaPlaced is false, so the byte layout never depends
        // on the flags.
        buf.writeInt(arenaX); buf.writeInt(arenaY); buf.writeInt(arenaZ);
        buf.writeBoolean(monolitPlaced);
        buf.writeInt(monolitX); buf.writeInt(monolitY); buf.writeInt(monolitZ);
    }

    public static BossJournalData read(class_2540 buf) {
        BossJournalData d = new BossJournalData();
        d.nightmareDefeated = buf.readBoolean();
        d.boxerDefeated = buf.readBoolean();
        d.thorncallerDefeated = buf.readBoolean();
        d.monsterikDefeated = buf.readBoolean();
        d.isCurseActive = buf.readBoolean();
        d.arenaPlaced = buf.readBoolean();
        d.arenaX = buf.readInt(); d.arenaY = buf.readInt(); d.arenaZ = buf.readInt();
        d.monolitPlaced = buf.readBoolean();
        d.monolitX = buf.readInt(); d.monolitY = buf.readInt(); d.monolitZ = buf.readInt();
        return d;
    }
}
