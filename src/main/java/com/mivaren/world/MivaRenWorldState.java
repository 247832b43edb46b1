/*
 * Holds the mod's progression flags and boss, monolith and portal coordinates as one saved-data
 * object for the whole server. Other classes read and change its public fields directly and must
 * then mark it changed for the values to be saved. method_75 writes each field under a key equal
 * to its name, and createFromNbt reads them back. Keys missing from an older save read as false or
 * 0. checkAndDropKey combines three of these flags with ThorncallerBossState to drop the portal
 * key at most once.
 */
package com.mivaren.world;

import com.mivaren.ModItems;

import net.minecraft.class_1309;
import net.minecraft.class_18;
import net.minecraft.class_3218;

public class MivaRenWorldState extends class_18 {

    // --- Состояние кошмара ---
    public boolean isCurseActive = false;
    /**
     * Spawned and defeated flags are separate, so code can tell a boss that was never spawned from
     * one that was killed.
     */
    public boolean nightmareSpawned = false;
    public boolean nightmareDefeated = false;

    // --- Состояние Бокса ---
    public boolean boxerArenaPlaced = false;
    public boolean boxerSpawned = false;
    public boolean boxerDefeated = false;
    /**
     * Arena coordinates are written by BoxerColosseumManager when it places the colosseum and stay
     * 0 until then.
     */
    public int arenaX = 0;
    public int arenaY = 0;
    public int arenaZ = 0;

    // --- Состояние Thorncaller ---
    public boolean thorncallerSpawned  = false;
    public boolean monolitPlaced       = false;
    /**
     * Monolith coordinates are meaningful only once monolitPlaced is true; until then they stay 0.
     */
    public int     monolitX = 0, monolitY = 0, monolitZ = 0;

    // --- Состояние Monsterik ---
    public boolean monsterikDefeated = false;  // убит ли Monsterik

    // --- Ключ портала ---
    public boolean portalKeyDropped = false;   // выпал ли первый раз
    public boolean portalPlaced     = false;   // установлен ли портал
    /**
     * Portal coordinates are read together with portalPlaced; they remain 0 before a portal is
     * recorded.
     */
    public int portalX = 0, portalY = 0, portalZ = 0;
    public boolean finaleCountdownActive = false;
    /**
     * Saved with the rest, so the finale count continues across a restart instead of starting
     * over.
     */
    public int finaleTicks = 0;   // счётчик тиков финала

    /**
     * Every key here must match the one read in createFromNbt; a field added to only one side is
     * lost or reset to its default on load.
     */
    @Override
    public net.minecraft.class_2487 method_75(net.minecraft.class_2487 nbt) {
        nbt.method_10556("isCurseActive", isCurseActive);
        nbt.method_10556("nightmareSpawned", nightmareSpawned);
        nbt.method_10556("nightmareDefeated", nightmareDefeated);
        nbt.method_10556("boxerArenaPlaced", boxerArenaPlaced);
        nbt.method_10556("boxerSpawned", boxerSpawned);
        nbt.method_10556("boxerDefeated", boxerDefeated);
        nbt.method_10569("arenaX", arenaX);
        nbt.method_10569("arenaY", arenaY);
        nbt.method_10569("arenaZ", arenaZ);

        nbt.method_10556("thorncallerSpawned", thorncallerSpawned);
        nbt.method_10556("monolitPlaced",      monolitPlaced);
        nbt.method_10569("monolitX", monolitX);
        nbt.method_10569("monolitY", monolitY);
        nbt.method_10569("monolitZ", monolitZ);

        nbt.method_10556("monsterikDefeated", monsterikDefeated);

        nbt.method_10556("portalKeyDropped",   portalKeyDropped);
        nbt.method_10556("portalPlaced",       portalPlaced);
        nbt.method_10569("portalX", portalX);
        nbt.method_10569("portalY", portalY);
        nbt.method_10569("portalZ", portalZ);
        nbt.method_10556("finaleCountdownActive", finaleCountdownActive);
        nbt.method_10569("finaleTicks", finaleTicks);

        return nbt;
    }

    /**
     * Builds a fresh instance and copies each saved value in; fields not read here keep their
     * declared defaults.
     */
    public static MivaRenWorldState createFromNbt(net.minecraft.class_2487 tag) {
        MivaRenWorldState state = new MivaRenWorldState();
        state.isCurseActive = tag.method_10577("isCurseActive");
        state.nightmareSpawned = tag.method_10577("nightmareSpawned");
        state.nightmareDefeated = tag.method_10577("nightmareDefeated");
        state.boxerArenaPlaced = tag.method_10577("boxerArenaPlaced");
        state.boxerSpawned = tag.method_10577("boxerSpawned");
        state.boxerDefeated = tag.method_10577("boxerDefeated");
        state.arenaX = tag.method_10550("arenaX");
        state.arenaY = tag.method_10550("arenaY");
        state.arenaZ = tag.method_10550("arenaZ");
        state.thorncallerSpawned = tag.method_10577("thorncallerSpawned");
        state.monolitPlaced      = tag.method_10577("monolitPlaced");
        state.monolitX = tag.method_10550("monolitX");
        state.monolitY = tag.method_10550("monolitY");
        state.monolitZ = tag.method_10550("monolitZ");

        state.monsterikDefeated  = tag.method_10577("monsterikDefeated");

        state.portalKeyDropped        = tag.method_10577("portalKeyDropped");
        state.portalPlaced            = tag.method_10577("portalPlaced");
        state.portalX = tag.method_10550("portalX");
        state.portalY = tag.method_10550("portalY");
        state.portalZ = tag.method_10550("portalZ");
        state.finaleCountdownActive   = tag.method_10577("finaleCountdownActive");
        state.finaleTicks = tag.method_10550("finaleTicks");

        return state;
    }

    /**
     * Always uses the overworld's store, whatever world the caller is in, so every dimension
     * shares this one instance.
     */
    public static MivaRenWorldState getServerState(net.minecraft.server.MinecraftServer server) {
        net.minecraft.class_3218 serverWorld = server.method_3847(net.minecraft.class_1937.field_25179);
        return serverWorld.method_17983().method_17924(
                MivaRenWorldState::createFromNbt,
                MivaRenWorldState::new,
                "mivaren_world_state"
        );
    }

    /**
     * Если все три босса мертвы и ключ ещё не выдан — выбрасывает Portal Key.
     */
    public static void checkAndDropKey(class_3218 world, class_1309 boss) {
        // The state comes through the server, so a boss dying in any dimension updates the same
        // shared flags.
        MivaRenWorldState state = getServerState(world.method_8503());
        // Thorncaller's defeat lives in its own saved state on the overworld, not in this class.
        ThorncallerBossState thornState = ThorncallerBossState.get(world.method_8503().method_30002());

        // Проверяем все три условия одновременно
        boolean allDead = state.boxerDefeated
                && state.nightmareDefeated
                && thornState.isDefeated();

        // The key drops only on the death that completes the third defeat; earlier deaths return
        // here.
        if (!allDead) return;
        // portalKeyDropped is saved, so the key drops at most once, even after a restart.
        if (state.portalKeyDropped) return;

        // Выбрасываем ключ в месте последнего босса
        boss.method_5706(ModItems.PORTAL_KEY);
        state.portalKeyDropped = true;
        // Marks the state as changed so the dropped flag is saved.
        state.method_80();

        // Эффекты
        double x = boss.method_23317(), y = boss.method_23318() + 1, z = boss.method_23321();
        // Four particle bursts around the drop point, with 80, 120, 40 and 2 particles.
        world.method_14199(net.minecraft.class_2398.field_22246, x, y, z, 80, 0.4, 1.2, 0.4, 0.05);
        world.method_14199(net.minecraft.class_2398.field_11215, x, y + 1, z, 120, 0.6, 1.5, 0.6, 0.4);
        world.method_14199(net.minecraft.class_2398.field_11216, x, y, z, 40, 0.5, 0.5, 0.5, 0.02);
        world.method_14199(net.minecraft.class_2398.field_17909, x, y, z, 2, 0, 0, 0, 0);
        // Two sounds play at the boss position, at pitches 0.8 and 1.2.
        world.method_8396(null, boss.method_24515(), net.minecraft.class_3417.field_14981,
                net.minecraft.class_3419.field_15251, 1.5f, 0.8f);
        world.method_8396(null, boss.method_24515(), net.minecraft.class_3417.field_14671,
                net.minecraft.class_3419.field_15251, 1.0f, 1.2f);

        // Сообщение игрокам
        for (net.minecraft.class_3222 p : world.method_8503().method_3760().method_14571()) {
            // The announcement goes to every player online on the server, not only those in the
            // boss's world.
            p.method_7353(net.minecraft.class_2561.method_43470(
                    "Ключ від Порталу впав! Портал з'явився десь у світі...")
                    .method_27695(net.minecraft.class_124.field_1079,
                            net.minecraft.class_124.field_1067), false);
        }
    }
}
