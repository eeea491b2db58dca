/*
 * Opens the shared LocatorOptionsScreen for this mod's chest targets. openOptions only raises a
 * static flag; pollPendingScreen clears it and opens the screen, so a request waits until the next
 * poll. The screen receives the config snapshot at the moment of opening, ChestLocator's
 * applyConfig and saveConfig as callbacks, and one descriptor per target id.
 */
package com.github.calberex.chestlocator.gui;

import com.github.calberex.chestlocator.ChestLocator;
import com.github.calberex.chestlocator.core.config.ChestLocatorTargets;
import com.github.calberex.hlocator.gui.LocatorKind;
import com.github.calberex.hlocator.gui.LocatorOptionsScreen;
import com.github.calberex.hlocator.gui.LocatorTargetDescriptor;
import com.github.calberex.hlocator.gui.Screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Entry point for opening the ChestLocator Options screen.
 *
 * <p>The shared options screen itself ({@link LocatorOptionsScreen}) works off
 * the generic descriptor list returned by {@link #descriptors()}.
 */
public final class ChestLocatorGui {

    /**
     * Because this is a single flag, several requests made before one poll open the screen only
     * once.
     */
    private static boolean pendingOpenOptions = false;

    private ChestLocatorGui() {}

    /**
     * Mark the options screen as pending. The actual screen pickup happens in
     * {@link #pollPendingScreen}.
     */
    public static void openOptions() {
        pendingOpenOptions = true;
    }

    /**
     * Open the options screen immediately, without a parent screen. Does
     * nothing while another screen is open.
     */
    public static void openOptionsNow(class_310 client) {
        // When a screen is already showing, the request is dropped, not re-queued, since
        // pollPendingScreen has already cleared the flag.
        if (Screens.current(client) != null) return;
        Screens.open(client, new LocatorOptionsScreen(
            null,
            class_2561.method_43471("chestlocator.gui.title"),
            descriptors(),
            ChestLocator.config(),
            ChestLocator::applyConfig,
            ChestLocator::saveConfig,
            ChestLocator.MOD_ID));
    }

    /** Picks up a screen request posted by {@link #openOptions}. */
    public static void pollPendingScreen(class_310 client) {
        if (!pendingOpenOptions) return;
        // The flag is cleared before opening, so the request is used up even when openOptionsNow
        // returns early.
        pendingOpenOptions = false;
        openOptionsNow(client);
    }

    /** Build the full descriptor list, one entry per target id. */
    public static List<LocatorTargetDescriptor> descriptors() {
        List<LocatorTargetDescriptor> list = new ArrayList<>(ChestLocatorTargets.IDS.size());
        for (String id : ChestLocatorTargets.IDS)
            list.add(LocatorTargetDescriptor.of(id, "chestlocator.target." + id, LocatorKind.CHEST));
        return list;
    }
}
