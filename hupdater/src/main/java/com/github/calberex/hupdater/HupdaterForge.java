/*
 * Forge-loaded entry whose constructor starts hupdater's shared bootstrap with the loader name
 * forge.
 */
package com.github.calberex.hupdater;

import com.github.calberex.hupdater.internal.HupdaterBootstrap;

import net.minecraftforge.fml.common.Mod;

/** Forge entry point. */
@Mod(HupdaterBootstrap.modId)
public final class HupdaterForge {
    public HupdaterForge() {
        HupdaterBootstrap.init("forge");
    }
}
