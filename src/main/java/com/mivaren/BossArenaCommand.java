/*
 * Registers a /bossarena command with enter and exit subcommands, each passing the executing
 * player to the matching BossArenaManager method; both need permission level 2.
 */
package com.mivaren;

import com.mivaren.world.BossArenaManager;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public class BossArenaCommand {

    /**
     * Private, so the class is used only through its static register.
     */
    private BossArenaCommand() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    class_2170.method_9247("bossarena")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9247("enter")
                                    .executes(ctx -> {
                                        class_3222 player = ctx.getSource().method_9207();
                                        BossArenaManager.enter(player);
                                        // Returning 1 reports one success to the command
                                        // dispatcher.
                                        return 1;
                                    }))
                            .then(class_2170.method_9247("exit")
                                    .executes(ctx -> {
                                        class_3222 player = ctx.getSource().method_9207();
                                        BossArenaManager.exit(player);
                                        return 1;
                                    }))
            );
        });
    }
}
