// Stand-in for RenderBuffers: the game's one buffer source.
package net.minecraft.client.renderer;

public final class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }
}
