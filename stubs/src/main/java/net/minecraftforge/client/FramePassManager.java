// Stand-in for Forge's frame pass manager: the definition a mod hands in for its pass.
package net.minecraftforge.client;

import com.mojang.blaze3d.framegraph.FramePass;

import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public final class FramePassManager {
    private FramePassManager() {}

    public interface PassDefinition {
        /** Declares the targets the pass reads and writes. */
        void extracts(LevelTargetBundle bundle, FramePass pass);

        /** Draws the pass. */
        void executes(LevelRenderState levelRenderState);
    }
}
