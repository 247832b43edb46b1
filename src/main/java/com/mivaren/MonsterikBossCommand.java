/*
 * Adds the /monsterik command with spawn, kill and status branches. Each branch asks
 * MonsterikBossManager for an answer and sends a matching chat line. It returns 1 when the boss
 * was spawned, killed or found alive, and 0 otherwise.
 */
package com.mivaren;

import com.mivaren.world.MonsterikBossManager;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class MonsterikBossCommand {

    /**
     * Only static members are used, so no instance is needed.
     */
    private MonsterikBossCommand() {
    }

    /**
     * Registers /monsterik spawn, kill and status, open only to sources with permission level 2
     * or higher. Each answers from MonsterikBossManager.
     */
    public static void register() {
        // The dispatcher is only handed over when the callback fires, so the command tree is built
        // inside the listener.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    class_2170.method_9247("monsterik")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9247("spawn")
                                    .executes(ctx -> {
                                        MonsterikBossManager.SpawnResult result =
                                                MonsterikBossManager.trySpawn(ctx.getSource().method_9211());
                                        // A switch expression over the enum with no default must
                                        // name every SpawnResult, so adding a result stops
                                        // compilation until it has its own message.
                                        String message = switch (result) {
                                            case SPAWNED -> "Monsterik з'явився на арені.";
                                            case ALREADY_ALIVE -> "Monsterik уже живий.";
                                            case DIMENSION_UNAVAILABLE -> "Вимір арени недоступний.";
                                        };
                                        // SPAWNED gets one text formatting, and ALREADY_ALIVE and
                                        // DIMENSION_UNAVAILABLE share the other, so both refusals
                                        // look alike in chat.
                                        ctx.getSource().method_9226(() -> class_2561.method_43470(message)
                                                .method_27692(result == MonsterikBossManager.SpawnResult.SPAWNED
                                                        ? class_124.field_1060 : class_124.field_1061), true);
                                        // Only a real spawn counts as success; both refusals
                                        // return 0.
                                        return result == MonsterikBossManager.SpawnResult.SPAWNED ? 1 : 0;
                                    }))
                            .then(class_2170.method_9247("kill")
                                    .executes(ctx -> {
                                        // A false answer from killActive is reported as there
                                        // being no boss to kill.
                                        boolean killed = MonsterikBossManager.killActive(ctx.getSource().method_9211());
                                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                killed ? "Monsterik знищено." : "Немає Monsterik, якого можна знищити."), true);
                                        return killed ? 1 : 0;
                                    }))
                            .then(class_2170.method_9247("status")
                                    .executes(ctx -> {
                                        boolean active = MonsterikBossManager.isActive(ctx.getSource().method_9211());
                                        // Unlike spawn and kill, status passes false as the second
                                        // argument of the reply.
                                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                active ? "Monsterik живий." : "Monsterik відсутній."), false);
                                        return active ? 1 : 0;
                                    }))
            );
        });
    }
}
