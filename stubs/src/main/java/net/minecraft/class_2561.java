// Stand-in for Minecraft's Text (intermediary class_2561): translatable or literal text.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43471(String key) {
        return new class_5250(key, null, null);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_48322(String key, String fallback, Object... args) {
        return new class_5250(key, fallback, args);
    }

    static class_5250 method_43473() {
        return literal("");
    }

    static class_5250 literal(String text) {
        return new class_5250(null, text, null);
    }
}
