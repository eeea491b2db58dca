// Stand-in for LevelTargetBundle: the handle of the main render target.
package net.minecraft.client.renderer;

public final class LevelTargetBundle {
    /**
     * A fixed string, where the game holds a handle to a render target.
     */
    public Object main = "main";
}
