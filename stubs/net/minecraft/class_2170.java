// Stand-in for Minecraft's CommandManager (intermediary class_2170): the server's dispatcher, filled through CommandRegistrationCallback.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) {
        // Unlike Minecraft, no vanilla commands are registered; only callback listeners add any.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** Runs a command line (leading '/' optional) as the source. */
    public int execute(class_2168 source, String command) throws CommandSyntaxException {
        return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
    }

    public enum class_5364 {
        ALL, DEDICATED, INTEGRATED
    }
}
