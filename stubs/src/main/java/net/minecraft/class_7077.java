// Stand-in for Minecraft's PressableTextWidget (intermediary class_7077): text that acts as a button.
package net.minecraft;

public final class class_7077 extends class_4185 {
    public class_7077(int x, int y, int width, int height, class_2561 message, PressAction onPress,
            TextRenderer textRenderer) {
        super(x, y, width, height, message, onPress);
    }
}
