// Stand-in for Forge's AddFramePassEvent: collects the passes that the frame then runs in order.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraftforge.client.FramePassManager;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class AddFramePassEvent {
    public static final EventBus<AddFramePassEvent> BUS = new EventBus<>();

    public final Map<Identifier, FramePassManager.PassDefinition> passes = new LinkedHashMap<>();

    public void addPass(Identifier id, FramePassManager.PassDefinition pass) {
        passes.put(id, pass);
    }
}
