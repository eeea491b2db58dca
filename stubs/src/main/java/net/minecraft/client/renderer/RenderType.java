// Stand-in for RenderType: a name, the vertices a primitive takes, and whether depth is tested.
package net.minecraft.client.renderer;

public record RenderType(String name, int verticesPerPrimitive, boolean depthTest) {
    private static final RenderType LINES = new RenderType("lines", 2, true);
    private static final RenderType LINES_SEE_THROUGH = new RenderType("lines_see_through", 2, false);
    private static final RenderType QUADS = new RenderType("quads", 4, true);
    private static final RenderType QUADS_SEE_THROUGH = new RenderType("quads_see_through", 4, false);

    public static RenderType lines() { return LINES; }
    public static RenderType linesSeeThrough() { return LINES_SEE_THROUGH; }
    public static RenderType quads() { return QUADS; }
    public static RenderType quadsSeeThrough() { return QUADS_SEE_THROUGH; }
}
