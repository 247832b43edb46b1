/*
 * Registers five sound events at class initialization; the public register() has an empty body and
 * only forces that to happen.
 */
package com.mivaren;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {
    public static final class_3414 WATCHER_THEME = register("watcher_theme");
    public static final class_3414 NIGHTMARE_GROWL = register("nightmare_growl");
    public static final class_3414 NIGHTMARE_HURT = register("nightmare_hurt");
    public static final class_3414 NIGHTMARE_CHASE = register("nightmare_chase");
    public static final class_3414 HEARTBEAT = register("heartbeat");


    public static void register() {}

    /**
     * The same id serves as the registry key and builds the event through class_3414.method_47908,
     * so the two cannot drift apart.
     */
    private static class_3414 register(String name) {
        class_2960 id = MivaRen.id(name);
        return class_2378.method_10230(class_7923.field_41172, id,
                class_3414.method_47908(id));
    }
}
