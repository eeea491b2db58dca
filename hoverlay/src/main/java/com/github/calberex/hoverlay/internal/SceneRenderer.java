/*
 * Keeps every named Scene in a concurrent registry and, once per frame, draws all of them. Each
 * cuboid is moved into camera space and expanded to eight indexed corners. Its edges go out as
 * line pairs and, for filled styles, its faces go out as quads, with see-through styles choosing
 * the see-through render types. clearAll empties scenes but keeps them registered, so Scene
 * handles held by callers stay valid.
 */
package com.github.calberex.hoverlay.internal;

import com.github.calberex.hoverlay.core.math.Vec3d;
import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.core.style.ShapeStyle;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/** The scenes by name, and the draw of every entry of every scene. */
public final class SceneRenderer {
    private static final Map<String, Scene> SCENES = new ConcurrentHashMap<>();
    /** Bit of a corner index for each axis: corner i has x max when i & 1, y max when i & 2, z max when i & 4. */
    private static final int[] AXES = {1, 2, 4};

    private SceneRenderer() {}

    public static Scene scene(String name) {
        // computeIfAbsent creates atomically, so two threads asking for one name share a single
        // Scene.
        return SCENES.computeIfAbsent(name, n -> new Scene());
    }

    /** Empties every scene. */
    public static void clearAll() {
        SCENES.values().forEach(Scene::clear);
    }

    /** Draws every entry camera-relative: the 12 edges as lines, the 6 faces when the style has a fill. */
    public static void render(PoseStack poseStack, MultiBufferSource.BufferSource buffers, Vec3d camera) {
        PoseStack.Pose pose = poseStack.last();
        for (Scene scene : SCENES.values()) {
            for (Scene.Entry entry : scene.entries().values()) {
                ShapeStyle style = entry.style();
                // Subtracting in double before the float cast keeps precision far from the origin.
                // For example, a box from (1,2,3) to (2,4,6) seen from (1,2,3) gives corners
                // within 0..1, 0..2 and 0..3.
                float[][] c = corners(entry.shape().min().sub(camera), entry.shape().max().sub(camera));
                VertexConsumer lines = buffers.getBuffer(
                    style.seeThrough() ? RenderType.linesSeeThrough() : RenderType.lines());
                for (int i = 0; i < 8; i++) {
                    for (int bit : AXES) {
                        // Only corners without this axis bit start an edge, so 8 corners times 3
                        // axes yield the 12 edges exactly once each; for example, corner 0 with
                        // bit 1 pairs with corner 1.
                        if ((i & bit) != 0) continue;
                        for (int corner : new int[] {i, i | bit}) {
                            lines.addVertex(pose, c[corner][0], c[corner][1], c[corner][2])
                                .setColor(style.lineArgb()).setLineWidth(style.lineWidth());
                        }
                    }
                }
                if (style.fillArgb() == null) continue;
                VertexConsumer faces = buffers.getBuffer(
                    style.seeThrough() ? RenderType.quadsSeeThrough() : RenderType.quads());
                for (int bit : AXES) {
                    // The other two axes walk the face's corners in order around it.
                    int u = bit == 1 ? 2 : 1, v = bit == 4 ? 2 : 4;
                    // Side 0 is the low face on this axis, and side bit is the high one.
                    for (int side : new int[] {0, bit}) {
                        for (int corner : new int[] {side, side | u, side | u | v, side | v}) {
                            faces.addVertex(pose, c[corner][0], c[corner][1], c[corner][2]).setColor(style.fillArgb());
                        }
                    }
                }
            }
        }
        // Every buffer requested above is drawn here, in one flush after all scenes.
        buffers.endBatch();
    }

    private static float[][] corners(Vec3d lo, Vec3d hi) {
        float[][] c = new float[8][];
        for (int i = 0; i < 8; i++) {
            c[i] = new float[] {
                (float) ((i & 1) != 0 ? hi.x() : lo.x()),
                (float) ((i & 2) != 0 ? hi.y() : lo.y()),
                (float) ((i & 4) != 0 ? hi.z() : lo.z())};
        }
        return c;
    }
}
