/*
 * Holds the mod's shared id, logger and version constants, and logs one startup line when a loader
 * calls init.
 */
package com.github.calberex.hlocator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader-agnostic entry point for hlocator.
 */
public final class HLocator {

    /** Mod id. */
    public static final String MOD_ID = "hlocator";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final String VERSION = "1.1.0";

    /** Targeted Minecraft version. */
    public static final String MINECRAFT = "26.1";

    private HLocator() {
    }

    /**
     * Only logs; loader is a free-form label supplied by the calling entry point.
     */
    public static void init(String loader) {
        LOGGER.info("hlocator {} initialising ({} / Minecraft {})", VERSION, loader, MINECRAFT);
    }
}
