// Stand-in for Fabric API's ModelLoadingPlugin: registered plugins, run at model load to collect extra models.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1091;

@FunctionalInterface
public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    void onInitializeModelLoader(Context pluginContext);

    static void register(ModelLoadingPlugin plugin) {
        PLUGINS.add(plugin);
    }

    /** Host side: runs every plugin and returns the models they added. */
    static List<class_1091> loadModels() {
        List<class_1091> models = new ArrayList<>();
        for (ModelLoadingPlugin p : PLUGINS) p.onInitializeModelLoader(ids -> Collections.addAll(models, ids));
        return models;
    }

    @FunctionalInterface
    interface Context {
        void addModels(class_1091... ids);
    }
}
