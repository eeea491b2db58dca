package com.github.calberex.hlocator.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Loader-neutral helpers for screen management.
 */
public final class Screens {

    private Screens() {
    }

    /** Pushes {@code screen} as the current screen. */
    public static void open(Minecraft client, Screen screen) {
        // Replaces the current screen; this helper keeps no stack of earlier screens.
        client.setScreen(screen);
    }

    /** Current screen, possibly {@code null}. */
    public static Screen current(Minecraft client) {
        // Null when no screen is open.
        return client.screen;
    }
}
