// Stand-in for the game client (official names): one instance per game.
package net.minecraft.client;

import net.minecraft.client.renderer.RenderBuffers;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }
}
