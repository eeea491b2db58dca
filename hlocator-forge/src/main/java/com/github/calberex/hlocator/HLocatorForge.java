/*
 * Forge constructs this class for the mod id, and the constructor runs the shared init labelled
 * forge.
 */
package com.github.calberex.hlocator;

import net.minecraftforge.fml.common.Mod;

/** Forge entry point. */
@Mod(HLocator.MOD_ID)
public final class HLocatorForge {

    public HLocatorForge() {
        HLocator.init("forge");
    }
}
