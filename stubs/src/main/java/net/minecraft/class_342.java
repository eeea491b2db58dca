// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): setting its text, as typing
// does, cuts it to the maximum length and runs the changed listener.
package net.minecraft;

import java.util.function.Consumer;

public final class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;

    public class_342(TextRenderer textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) listener.accept(this.text);
    }

    public String getText() {
        return text;
    }

    /**
     * Draws nothing here; Minecraft draws the box, text and cursor.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
