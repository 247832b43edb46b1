// Stand-in for Fabric Loader: reads fabric.mod.json, weaves the mixins with the real Mixin library, calls the entrypoints.
package net.fabricmc.loader.host;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Loader {
    /** Classes the Mixin transformer saw while they loaded (for tests). */
    public static final List<String> woven = new ArrayList<>();
    public static final List<Object> entrypoints = new ArrayList<>();
    private static boolean booted;

    private Loader() { }

    /** Installs the weaving transformer, then creates the entrypoints and initializes them. Runs once. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        JsonObject mod = readModJson();
        MixinBootstrap.init();
        // Each mixins entry must be a plain config name here, while fabric.mod.json also allows an
        // object giving a config and an environment.
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        IMixinTransformer transformer = MixinHost.transformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader cl, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                // Only net/minecraft classes reach Mixin here, while Fabric Loader's class loader
                // also runs the transformer on mod classes.
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                String dotted = name.replace('/', '.');
                byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                if (out != bytes) woven.add(dotted);
                return out;
            }
        });
        JsonObject points = mod.getAsJsonObject("entrypoints");
        // Entries are read as plain class names and built with a no-argument constructor, while
        // Fabric Loader also takes object entries and Class::member references.
        for (JsonElement main : points.getAsJsonArray("main")) ((ModInitializer) create(main.getAsString())).onInitialize();
        for (JsonElement client : points.getAsJsonArray("client")) ((ClientModInitializer) create(client.getAsString())).onInitializeClient();
    }

    private static Object create(String className) {
        try {
            Object entrypoint = Class.forName(className).getDeclaredConstructor().newInstance();
            entrypoints.add(entrypoint);
            return entrypoint;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject readModJson() {
        try (var reader = new InputStreamReader(Loader.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
