// Stand-in for Minecraft's ClickableWidget (intermediary class_339): position, size, message, tooltip.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    protected int field_22758;
    protected int field_22759;
    protected boolean field_22763 = true;
    private class_2561 message;
    public class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    public boolean isActive() {
        return field_22763;
    }

    /** A click on an active widget. */
    public void click() {
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    public void render(class_332 context) {
        // Always passes mouse position 0,0 and delta 0; Minecraft's render gets the real values
        // and skips invisible widgets.
        method_48579(context, 0, 0, 0f);
    }
}
