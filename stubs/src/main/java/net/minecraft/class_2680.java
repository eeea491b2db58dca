// Stand-in for Minecraft's BlockState (intermediary class_2680): a block and its property values.
package net.minecraft;

import java.util.Map;

public record class_2680(Object method_26204, Map<Property<?>, Object> values) {
    public static final class_2680 AIR = new class_2680("air", Map.of());

    public <T> T method_11654(Property<T> property) {
        // A missing property gives null; Minecraft throws IllegalArgumentException.
        return property.type().cast(values.get(property));
    }

    public record Property<T>(String name, Class<T> type) {
    }
}
