// Stand-in for Fabric API's world render events: the host runs them on each frame, with the
// camera position and the frame's partial tick.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_243;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = new Event<>();

    private WorldRenderEvents() {}

    public record WorldRenderContext(class_243 cameraPos, float tickDelta) {
    }

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
