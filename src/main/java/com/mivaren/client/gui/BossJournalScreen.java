/*
 * Renders a text-only boss journal: lines builds the rows from the latest BossJournalData
 * snapshot, and the render method draws them top to bottom.
 */
package com.mivaren.client.gui;

import com.mivaren.BossJournalData;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Shows the boss progress snapshot the server sent: each boss, the curse and the placed
 * structures.
 */
public class BossJournalScreen extends class_437 {
    /**
     * The field is static, so the value outlives any one screen; it stays null until something
     * outside this class stores a snapshot.
     */
    public static BossJournalData latestData;

    public BossJournalScreen() {
        super(class_2561.method_43470("Журнал босів"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int y = 20;
        // Rows start at y 20 and step 12 pixels, so the eight rows end at y 104.
        for (String line : lines()) {
            context.method_27535(this.field_22793, class_2561.method_43470(line), 20, y, 0xFFFFFF);
            y += 12;
        }
    }

    public static String[] lines() {
        // Before any snapshot arrives, a fresh BossJournalData is shown instead of failing on
        // null.
        BossJournalData d = latestData != null ? latestData : new BossJournalData();
        return new String[] {
                "Журнал босів",
                "Кошмар: " + status(d.nightmareDefeated),
                "Боксер: " + status(d.boxerDefeated),
                "Тернокликач: " + status(d.thorncallerDefeated),
                "Monsterik: " + status(d.monsterikDefeated),
                "Прокляття: " + (d.isCurseActive ? "активне" : "неактивне"),
                "Колізей: " + (d.arenaPlaced ? d.arenaX + " " + d.arenaY + " " + d.arenaZ : "не знайдено"),
                "Моноліт: " + (d.monolitPlaced ? d.monolitX + " " + d.monolitY + " " + d.monolitZ : "не знайдено")
        };
    }

    private static String status(boolean defeated) {
        return defeated ? "переможений" : "не переможений";
    }
}
