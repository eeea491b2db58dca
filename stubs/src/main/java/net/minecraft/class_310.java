// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the open screen, the player,
// the world, and whether an integrated (singleplayer) server runs.
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public class_1297 field_1724;
    public class_1937 field_1687;
    public boolean integratedServer = true;
    public final TextRenderer textRenderer = new TextRenderer();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public boolean method_1496() {
        return integratedServer;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // Fixed 427 by 240 size; Minecraft uses the scaled window size.
        if (screen != null) screen.init(this, 427, 240);
    }
}
