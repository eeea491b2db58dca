/*
 * Forge entry point that starts the shared core, wipes all SceneRenderer state when the client
 * player logs out, and registers a frame pass for overlays. Each frame the pass declares use of
 * the main target, converts the camera position into Vec3d and hands it to SceneRenderer.render
 * with a fresh PoseStack and the client's buffer source.
 */
package com.github.calberex.hoverlay;

import com.github.calberex.hoverlay.core.math.Vec3d;
import com.github.calberex.hoverlay.internal.SceneRenderer;
import com.mojang.blaze3d.framegraph.FramePass;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.FramePassManager;
import net.minecraftforge.client.event.AddFramePassEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(HOverlay.MOD_ID)
public final class HOverlayForge
{
    public HOverlayForge()
    {
        HOverlay.init("forge");
        registerLifecycle();
        registerRenderHook();
    }

    private static void registerLifecycle()
    {
        // Clearing on logout keeps scene content from one session out of the next.
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(out -> SceneRenderer.clearAll());
    }

    private static void registerRenderHook()
    {
        // The pass id is namespaced by MOD_ID, giving "<MOD_ID>:overlay".
        var pass = Identifier.fromNamespaceAndPath(HOverlay.MOD_ID, "overlay");
        AddFramePassEvent.BUS.addListener(event ->
            event.addPass(pass, new OverlayPass())
        );
    }

    static final class OverlayPass implements FramePassManager.PassDefinition
    {
        // Draws into the main render target
        @Override
        public void extracts(LevelTargetBundle bundle, FramePass pass)
        {
            // Storing the handle returned by readsAndWrites records this pass's dependency on the
            // main target.
            bundle.main = pass.readsAndWrites(bundle.main);
        }

        @Override
        public void executes(LevelRenderState levelRenderState)
        {
            render(levelRenderState.cameraRenderState.pos);
        }
    }

    public static void render(Vec3 cameraPos) {
        // A missing camera position skips the whole frame.
        if (cameraPos == null) return;
        var vec = new Vec3d(cameraPos.x, cameraPos.y, cameraPos.z);
        // A new stack starts with no transforms, so nothing carries over between frames.
        var poseStack = new PoseStack();
        var bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
        SceneRenderer.render(poseStack, bufferSource, vec);
    }
}
