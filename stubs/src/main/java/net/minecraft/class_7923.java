// Stand-in for Minecraft's Registries (intermediary class_7923): entity types by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    public static final Registry<class_1299<class_1297>> field_41177 = new Registry<>();

    private class_7923() {}

    public static final class Registry<T> {
        private final Map<class_2960, T> byId = new HashMap<>();
        private final Map<T, class_2960> ids = new HashMap<>();

        public synchronized T register(class_2960 id, T value) {
            // Overwrites duplicate ids; Minecraft's registry throws on duplicates and once frozen.
            byId.put(id, value);
            ids.put(value, id);
            return value;
        }

        public synchronized T get(class_2960 id) {
            return byId.get(id);
        }

        public synchronized class_2960 method_10221(Object value) {
            return ids.get(value);
        }
    }
}
