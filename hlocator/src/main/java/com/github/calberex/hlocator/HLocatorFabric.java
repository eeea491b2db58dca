/*
 * Fabric client entry point for the shared locator library; it only calls HLocator.init with
 * "fabric".
 */
package com.github.calberex.hlocator;

import net.fabricmc.api.ClientModInitializer;

/** Fabric client entry point. */
public final class HLocatorFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        HLocator.init("fabric");
    }
}
