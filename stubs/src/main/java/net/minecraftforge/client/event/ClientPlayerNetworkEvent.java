// Stand-in for Forge's ClientPlayerNetworkEvent: posted when the player joins and leaves a world.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class ClientPlayerNetworkEvent {
    /**
     * Carries no player or connection, unlike Forge's event.
     */
    public static final class LoggingIn extends ClientPlayerNetworkEvent {
        public static final EventBus<LoggingIn> BUS = new EventBus<>();
    }

    public static final class LoggingOut extends ClientPlayerNetworkEvent {
        public static final EventBus<LoggingOut> BUS = new EventBus<>();
    }
}
