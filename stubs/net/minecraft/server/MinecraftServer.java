// Stand-in for Minecraft's MinecraftServer: worlds (overworld + data-pack dimensions), ticking, players, scoreboard, game rules, saved states.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_3485;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    private static final Pattern DIMENSION = Pattern.compile("data/([^/]+)/dimension/(.+)\\.json");
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2995 scoreboard = new class_2995();
    private final class_1928 gameRules = new class_1928();
    public final class_3485 structureTemplates = new class_3485();
    public final Map<String, Map<String, class_2487>> savedData;
    private int ticks;

    public MinecraftServer() { this(new HashMap<>()); }

    public MinecraftServer(Map<String, Map<String, class_2487>> savedData) { this.savedData = savedData; }

    /**
     * Takes the overworld plus one world per data/namespace/dimension JSON found on the class
     * path, unlike Minecraft, which builds its worlds from the dimension registry.
     */
    public void method_3735() {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
        for (String id : dimensionIds()) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, new class_2960(id));
            class_3218 world = worlds.computeIfAbsent(key, k -> new class_3218(this, k));
            world.voidTerrain = isVoid(id);
            world.hasSkyLight = hasSkyLight(id);
        }
    }

    /**
     * Only counts the tick, ticks each world's entities and fires END_SERVER_TICK, and
     * START_SERVER_TICK is never fired here.
     */
    public void tick() {
        ticks++;
        for (class_3218 w : new ArrayList<>(worlds.values())) w.tickEntities();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /**
     * Runs the task at once on the calling thread, where Minecraft queues tasks sent from other
     * threads for the server thread.
     */
    public void execute(Runnable task) { task.run(); }

    /**
     * Only writes saved states into the shared map and returns it, unlike Minecraft's saveAll,
     * which takes flags, writes to disk and returns a boolean.
     */
    public Map<String, Map<String, class_2487>> saveAll() {
        for (class_3218 w : worlds.values()) w.method_17983().save();
        return savedData;
    }

    public int method_3780() { return ticks; }
    public class_3324 method_3760() { return playerManager; }
    public class_2995 method_3845() { return scoreboard; }
    public class_1928 method_3767() { return gameRules; }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public Iterable<class_3218> method_3738() { return worlds.values(); }

    private static Set<String> dimensionIds() {
        Set<String> ids = new TreeSet<>();
        try {
            Set<Path> roots = new TreeSet<>();
            for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator))
                if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath());
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("file")) roots.add(Paths.get(url.toURI()).getParent());
                else if (url.getProtocol().equals("jar")) roots.add(Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()));
            }
            for (Path root : roots) {
                if (Files.isDirectory(root.resolve("data"))) {
                    try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                        files.forEach(f -> match(root.relativize(f).toString().replace('\\', '/'), ids));
                    }
                } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        jar.stream().forEach(e -> match(e.getName(), ids));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    private static boolean isVoid(String id) {
        var generator = json("dimension", id).getAsJsonObject("generator");
        return generator.get("type").getAsString().equals("minecraft:flat")
                && generator.getAsJsonObject("settings").getAsJsonArray("layers").size() == 0;
    }

    private static com.google.gson.JsonObject json(String folder, String id) {
        String[] parts = id.split(":", 2);
        try (var in = MinecraftServer.class.getClassLoader().getResourceAsStream("data/" + parts[0] + "/" + folder + "/" + parts[1] + ".json")) {
            return in == null ? null : new com.google.gson.JsonParser().parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A dimension whose data-pack type says has_skylight false gets no sky light. */
    private static boolean hasSkyLight(String id) {
        com.google.gson.JsonObject type = json("dimension_type", json("dimension", id).get("type").getAsString());
        return type == null || type.get("has_skylight").getAsBoolean();
    }

    private static void match(String path, Set<String> ids) {
        Matcher m = DIMENSION.matcher(path);
        if (m.matches()) ids.add(m.group(1) + ":" + m.group(2));
    }
}
