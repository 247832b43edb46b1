// Stand-in for Minecraft's BakedModelManager (intermediary class_1092): baked models by id (baked when their item model file ships), missing model otherwise.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

public class class_1092 {
    public final class_1087 missingModel = new class_1087(new class_1091("minecraft", "builtin/missing", "missing"));
    private final Map<class_1091, class_1087> models = new HashMap<>();

    public void reload() {
        models.clear();
        for (class_1091 id : ModelLoadingPlugin.loadModels())
            if (class_1092.class.getClassLoader().getResource("assets/" + id.namespace() + "/models/item/" + id.path() + ".json") != null)
                models.put(id, new class_1087(id));
    }

    public class_1087 method_4742(class_1091 id) {
        return models.getOrDefault(id, missingModel);
    }
}
