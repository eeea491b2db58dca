/*
 * register adds a login listener that reads the service's statuses at the moment of joining, then
 * posts one chat line per available update. Because statuses is only replaced when a check
 * finishes, a check still running at login is not reflected.
 */
package com.github.calberex.hupdater.internal;

import com.github.calberex.hupdater.api.UpdateStatus;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

/** Tells the player in chat, on joining a world, of each available update. */
public final class ClientHooks {
    private ClientHooks() {}

    public static void register() {
        ClientPlayerNetworkEvent.LoggingIn.BUS.addListener(event -> {
            for (Map.Entry<String, UpdateStatus> e : UpdateService.getInstance().statuses().entrySet()) {
                UpdateStatus s = e.getValue();
                if (!s.isAvailable()) continue;
                // A missing note or url adds nothing. A blank note is dropped too, but a blank url
                // still adds a trailing space.
                String note = s.note() == null || s.note().isBlank() ? "" : ": " + s.note();
                String url = s.url() == null ? "" : " " + s.url();
                Minecraft.getInstance().gui.getChat().addMessage(Component.literal(
                    "Update for " + e.getKey() + ": " + s.installedVersion() + " -> " + s.version() + note + url));
            }
        });
    }
}
