// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617) and its Context (class_5618).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    class class_5618 {
        private final Map<class_5601, class_630> parts = new HashMap<>();
        private final class_898 dispatcher = new class_898();

        public class_898 method_32166() {
            return dispatcher;
        }

        public class_630 method_32167(class_5601 layer) {
            // Any layer yields a part; the game throws for unregistered ones.
            return parts.computeIfAbsent(layer, class_630::new);
        }
    }
}
