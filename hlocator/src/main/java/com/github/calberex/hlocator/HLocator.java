/*
 * Holds the mod id, its shared logger and the version strings, and logs one startup line naming
 * the loader that calls init.
 */
package com.github.calberex.hlocator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Shared constants for {@code hlocator}. */
public final class HLocator {
  public static final String MOD_ID = "hlocator";
  public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  public static final String VERSION = "1.1.0";
  public static final String MINECRAFT = "1.21.8";

  private HLocator() {}

  /** One-time loader-agnostic init logging. */
  public static void init(String loaderName) {
    // Placeholders fill in order: VERSION, loaderName, then MINECRAFT.
    LOGGER.info("hlocator {} initialising ({} / Minecraft {})", VERSION, loaderName, MINECRAFT);
  }
}
