// Stand-in for VertexConsumer: records each vertex with the colour and line width set on it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

public final class VertexConsumer {
    public final RenderType type;
    public final List<Vertex> vertices = new ArrayList<>();

    public VertexConsumer(RenderType type) {
        this.type = type;
    }

    /**
     * The pose is ignored and the coordinates are stored as given; Minecraft's transforms them by
     * the pose matrix.
     */
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new Vertex(x, y, z));
        return this;
    }

    public VertexConsumer setColor(int argb) {
        vertices.get(vertices.size() - 1).argb = argb;
        return this;
    }

    public VertexConsumer setLineWidth(float width) {
        vertices.get(vertices.size() - 1).width = width;
        return this;
    }

    public static final class Vertex {
        public final float x, y, z;
        public int argb;
        public float width;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
