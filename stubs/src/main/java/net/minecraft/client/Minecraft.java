// Stand-in for the game client (official names): one instance per game.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderBuffers;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final RenderBuffers renderBuffers = new RenderBuffers();
    public final Gui gui = new Gui();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    /**
     * Only stores the screen; the game also initialises the new one.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
