// Stand-in for LevelRenderState: what a frame knows of the camera.
package net.minecraft.client.renderer.state.level;

public final class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
