// Stand-in for CameraRenderState: the camera's position, null before the camera is placed.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;

public final class CameraRenderState {
    public Vec3 pos;
}
