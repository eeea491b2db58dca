// Stand-in for Minecraft's ChestType (intermediary class_2745): a single chest, or the left or
// right half of a double chest.
package net.minecraft;

public enum class_2745 {
    SINGLE, field_12574, field_12571;

    public static class_2745 byName(String name) {
        return switch (name) {
            case "left" -> field_12574;
            case "right" -> field_12571;
            default -> SINGLE;
        };
    }
}
