// Stand-in for Minecraft's TextWidget (intermediary class_7842): a line of text.
package net.minecraft;

public final class class_7842 extends class_339 {
    public class_7842(int x, int y, int width, int height, class_2561 message, TextRenderer textRenderer) {
        super(x, y, width, height, message);
        this.field_22763 = false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
