// Stand-in for Minecraft's Formatting (intermediary class_124): the text colours the mods use.
package net.minecraft;

public enum class_124 {
    field_1054(0xFFFF55);

    public final int rgb;

    class_124(int rgb) {
        this.rgb = rgb;
    }
}
