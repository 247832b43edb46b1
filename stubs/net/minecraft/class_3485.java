// Stand-in for Minecraft's StructureTemplateManager (intermediary class_3485): loads data/<ns>/structures/<path>.nbt from the class path.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> templates = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        return templates.computeIfAbsent(id, k -> {
            String path = "data/" + k.getNamespace() + "/structures/" + k.getPath() + ".nbt";
            // Looks only on the class path, unlike the game, which also searches data packs and
            // saved structures.
            try (InputStream in = class_3485.class.getClassLoader().getResourceAsStream(path)) {
                return in == null ? Optional.empty() : Optional.of(new class_3499(class_2487.readCompressed(in)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
