/*
 * Runs the mod's startup once per JVM: non-client environments only log and stop, while clients
 * resolve the running Minecraft version, start an update check that reports through the shared
 * logger, and then register client hooks.
 */
package com.github.calberex.hupdater.internal;

import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for the hupdater runtime. Performs the one-time initialisation:
 * starts the update check and registers the client hooks.
 */
public final class HupdaterBootstrap {

    public static final String modId = "hupdater";
    public static final Logger logger = LoggerFactory.getLogger(modId);
    public static final String modVersion = "1.0.0";

    public static final String fallbackMinecraftVersion = "26.1";

    /**
     * Set before any work, so a later call returns early even if the first found no client or
     * threw partway.
     */
    private static boolean initialized;

    private HupdaterBootstrap() {}

    public static synchronized void init(final String loader) {
        if (initialized) return;
        initialized = true;

        if (!isClient()) {
            logger.info("hupdater {} ({}): not a client, update checks disabled", modVersion, loader);
            return;
        }

        String minecraftVersion = getMinecraftVersion();
        logger.info("hupdater {} initialising ({} / Minecraft {})", modVersion, loader, minecraftVersion);
        // The identifier sent is modId and modVersion joined by a slash, "hupdater/1.0.0"; the
        // callback prefixes each service message with "hupdater: ".
        UpdateService.getInstance().checkForUpdates(minecraftVersion, modId + "/" + modVersion, new UpdateLog() {
            @Override public void info(final String s) { logger.info("hupdater: {}", s); }
            @Override public void warn(final String s) { logger.warn("hupdater: {}", s); }
        });

        ClientHooks.register();
    }

    public static String getMinecraftVersion() {
        try {
            return SharedConstants.getCurrentVersion().name();
        } catch (final RuntimeException e) {
            logger.warn("hupdater: running Minecraft version unavailable ({}), using {}", e.toString(), fallbackMinecraftVersion);
            return fallbackMinecraftVersion;
        }
    }

    /** {@code true} iff the Minecraft client classes are present alongside this mod. */
    private static boolean isClient() {
        try {
            // If Minecraft cannot be loaded, resolving the literal throws a LinkageError, caught
            // below, so the method returns false.
            return Minecraft.class != null;
        } catch (final RuntimeException | LinkageError e) {
            return false;
        }
    }
}
