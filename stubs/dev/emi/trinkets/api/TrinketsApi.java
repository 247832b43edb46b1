// Stand-in for Trinkets' TrinketsApi: one trinket component per living entity, slots read from data/trinkets on the class path.
package dev.emi.trinkets.api;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class TrinketsApi {
    private static final Map<class_1309, TrinketComponent> COMPONENTS = new WeakHashMap<>();
    private static Map<String, JsonObject> slotFiles;
    private static Map<String, JsonObject> entityFiles;
    private static Map<String, JsonObject> tagFiles;

    private TrinketsApi() {
    }

    /** Empty for entities that no data/trinkets/entities file gives slots. */
    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        TrinketComponent c = COMPONENTS.get(entity);
        if (c == null) {
            Map<String, Integer> slots = slotsFor(entity);
            if (slots.isEmpty()) return Optional.empty();
            c = new TrinketComponent(entity, slots);
            COMPONENTS.put(entity, c);
        }
        return Optional.of(c);
    }

    private static Map<String, Integer> slotsFor(class_1309 entity) {
        // The slot and entity files are read once from the class path and kept for the whole
        // process, unlike Trinkets, which loads them from data packs on each resource reload.
        if (slotFiles == null) {
            slotFiles = read("data/trinkets/slots");
            entityFiles = read("data/trinkets/entities");
        }
        Map<String, Integer> slots = new LinkedHashMap<>();
        for (JsonObject file : entityFiles.values()) {
            boolean applies = false;
            for (JsonElement id : file.getAsJsonArray("entities")) applies |= matches(new class_2960(id.getAsString()), entity);
            if (!applies) continue;
            for (JsonElement slot : file.getAsJsonArray("slots")) {
                JsonObject def = slotFiles.get(slot.getAsString());
                if (def != null) slots.put(slot.getAsString(), def.has("amount") ? def.get("amount").getAsInt() : 1);
            }
        }
        return slots;
    }

    /** The default slot validator: the item tag trinkets:<group>/<slot> (data/trinkets/tags/items) holds the item. */
    static boolean tagHolds(String group, String slot, class_1792 item) {
        if (tagFiles == null) tagFiles = read("data/trinkets/tags/items");
        JsonObject tag = tagFiles.get(group + "/" + slot);
        if (tag == null) return false;
        // Each tag entry is compared as a plain item id, and a #tag reference is never expanded,
        // unlike Minecraft's tag loading, which includes the referenced tag's items.
        for (JsonElement id : tag.getAsJsonArray("values")) if (new class_2960(id.getAsString()).equals(class_7923.field_41178.getId(item))) return true;
        return false;
    }

    private static boolean matches(class_2960 id, class_1309 entity) {
        return id.equals(new class_2960("player")) ? entity instanceof class_1657 : id.equals(class_7923.field_41177.getId(entity.getType()));
    }

    /** JSON files under a class path directory (folders and jars), keyed by relative path without ".json". */
    private static Map<String, JsonObject> read(String dir) {
        Map<String, JsonObject> files = new TreeMap<>();
        try {
            for (URL url : Collections.list(TrinketsApi.class.getClassLoader().getResources(dir))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                    }
                }
                Path root = Path.of(uri);
                List<Path> jsons = new ArrayList<>();
                try (Stream<Path> walk = Files.walk(root)) {
                    walk.filter(p -> p.toString().endsWith(".json")).forEach(jsons::add);
                }
                for (Path p : jsons) {
                    String rel = root.relativize(p).toString().replace('\\', '/');
                    files.put(rel.substring(0, rel.length() - 5), new JsonParser().parse(Files.readString(p)).getAsJsonObject());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }
}
