/*
 * Holds the mod's constants and two static entry points. init writes one info line naming the
 * loader it is given. scene hands out a named Scene from the renderer's shared registry, so the
 * same name always returns the same Scene and callers never build scenes themselves.
 */
package com.github.calberex.hoverlay;

import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.internal.SceneRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Loader-agnostic entry point for hoverlay: the startup log line and each mod's named scene. */
public final class HOverlay {
    public static final String MOD_ID = "hoverlay";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final String VERSION = "1.0.0";
    public static final String MINECRAFT = "26.1";

    private HOverlay() {}

    public static void init(String loader) {
        LOGGER.info("hoverlay {} initialising ({} / Minecraft {})", VERSION, loader, MINECRAFT);
    }

    /** The scene named {@code name}, created on first use; the frame pass draws every scene. */
    public static Scene scene(String name) {
        return SceneRenderer.scene(name);
    }
}
