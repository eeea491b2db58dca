package com.github.calberex.hlocator.gui;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Single place through which the GUI opens and queries screens.
 */
public final class Screens {
    private Screens() {
    }

    /** Opens {@code screen} as the client's current screen. */
    public static void open(class_310 client, class_437 screen) {
        // All GUI navigation goes through here, so screen switching is changed in one place.
        client.method_1507(screen);
    }

    /** The screen currently shown, or {@code null}. */
    public static class_437 current(class_310 client) {
        return client.field_1755;
    }
}
