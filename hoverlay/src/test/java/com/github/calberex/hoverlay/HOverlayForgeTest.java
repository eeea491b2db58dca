/*
 * Drives the Forge entry end to end. Constructing HOverlayForge registers its handlers, and the
 * first frame pass posted through AddFramePassEvent is captured. frame then runs that pass's
 * extract and execute steps with a chosen camera. The vertices each requested buffer records are
 * checked against the expected edges, faces and render types, and a logout event must empty the
 * scenes.
 */
package com.github.calberex.hoverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.calberex.hoverlay.core.math.Vec3d;
import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.core.shape.Shapes;
import com.github.calberex.hoverlay.core.style.ShapeStyle;
import com.mojang.blaze3d.framegraph.FramePass;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.FramePassManager;
import net.minecraftforge.client.event.AddFramePassEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HOverlayForgeTest {
    static FramePassManager.PassDefinition pass;
    /**
     * Shared across tests through the Minecraft singleton, hence the clear in reset.
     */
    final List<VertexConsumer> drawn = Minecraft.getInstance().renderBuffers().bufferSource().drawn;
    /**
     * Every test reuses the scene named test; each set replaces the previous test's entries.
     */
    final Scene scene = HOverlay.scene("test");

    @BeforeAll
    static void start() {
        new HOverlayForge();
        // Takes whichever pass iterates first, which assumes HOverlayForge adds exactly one.
        pass = AddFramePassEvent.BUS.post(new AddFramePassEvent()).passes.values().iterator().next();
    }

    @BeforeEach
    void reset() {
        drawn.clear();
    }

    private void frame(Vec3 camera) {
        LevelTargetBundle bundle = new LevelTargetBundle();
        FramePass framePass = new FramePass();
        pass.extracts(bundle, framePass);
        // The pass must declare that it writes only the main target.
        assertEquals(List.of("main"), framePass.writes);
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = camera;
        pass.executes(state);
    }

    private static Scene.Entry box(ShapeStyle style) {
        // The box spans (1,2,3) to (2,4,6): sizes 1, 2 and 3 along x, y and z.
        return new Scene.Entry(Shapes.cuboid(new Vec3d(1, 2, 3), new Vec3d(2, 4, 6)), style);
    }

    @Test
    void drawsTwelveEdgesCameraRelative() {
        scene.set(Map.of("a", box(ShapeStyle.builder().line(0xFF112233, 2.5f).build())));
        // The camera sits at the min corner, so camera-relative coordinates run 0..1, 0..2 and
        // 0..3, which the loop checks.
        frame(new Vec3(1, 2, 3));
        assertEquals(1, drawn.size());
        VertexConsumer lines = drawn.get(0);
        assertEquals("lines", lines.type.name());
        // 12 edges of two vertices each.
        assertEquals(24, lines.vertices.size());
        Set<String> edges = new HashSet<>();
        for (int i = 0; i < 24; i += 2) {
            VertexConsumer.Vertex a = lines.vertices.get(i), b = lines.vertices.get(i + 1);
            assertEquals(0xFF112233, a.argb);
            assertEquals(2.5f, b.width);
            // Each edge runs along one axis only.
            int axes = (a.x != b.x ? 1 : 0) + (a.y != b.y ? 1 : 0) + (a.z != b.z ? 1 : 0);
            assertEquals(1, axes);
            // Collecting edges as strings shows the 12 are distinct rather than one edge repeated.
            edges.add(a.x + "," + a.y + "," + a.z + "-" + b.x + "," + b.y + "," + b.z);
            for (VertexConsumer.Vertex v : List.of(a, b)) {
                assertTrue((v.x == 0 || v.x == 1) && (v.y == 0 || v.y == 2) && (v.z == 0 || v.z == 3));
            }
        }
        assertEquals(12, edges.size());
    }

    @Test
    void fillAndSeeThroughChooseTheirRenderTypes() {
        // Fill plus see-through must produce the lines buffer and then a quads buffer, both in
        // their see-through forms.
        scene.set(Map.of("a", box(ShapeStyle.builder().line(-1, 1).fill(0x40FF0000).seeThrough(true).build())));
        frame(new Vec3(0, 0, 0));
        assertEquals(2, drawn.size());
        assertEquals("lines_see_through", drawn.get(0).type.name());
        VertexConsumer faces = drawn.get(1);
        assertEquals("quads_see_through", faces.type.name());
        // Six faces of four corners each.
        assertEquals(24, faces.vertices.size());
        for (int i = 0; i < 24; i += 4) {
            List<VertexConsumer.Vertex> quad = faces.vertices.subList(i, i + 4);
            // A face lies in one plane: one coordinate is the same at its four corners.
            boolean flat = quad.stream().allMatch(v -> v.x == quad.get(0).x)
                || quad.stream().allMatch(v -> v.y == quad.get(0).y)
                || quad.stream().allMatch(v -> v.z == quad.get(0).z);
            assertTrue(flat);
            // Checking the fourth corner shows the fill colour reaches the end of each quad.
            assertEquals(0x40FF0000, quad.get(3).argb);
        }
    }

    @Test
    void nothingWithoutCameraAndLogoutEmptiesScenes() {
        scene.set(Map.of("a", box(ShapeStyle.builder().build())));
        // A null camera position must skip drawing entirely.
        frame(null);
        assertTrue(drawn.isEmpty());
        // Posting LoggingOut must empty the scene through the handlers HOverlayForge registered,
        // and a later frame then draws nothing.
        ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(scene.entries().isEmpty());
        frame(new Vec3(0, 0, 0));
        assertTrue(drawn.isEmpty());
    }
}
