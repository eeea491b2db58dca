// Stand-in for Minecraft's EntityType (intermediary class_1299): a box size, registered by id.
package net.minecraft;

public final class class_1299<T> {
    public final float width, height;

    private class_1299(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The type registered under {@code id}, registered now when it is new. */
    public static class_1299<class_1297> byId(String id, float width, float height) {
        class_2960 key = class_2960.parse(id);
        class_1299<class_1297> type = class_7923.field_41177.get(key);
        return type != null ? type : class_7923.field_41177.register(key, new class_1299<>(width, height));
    }
}
