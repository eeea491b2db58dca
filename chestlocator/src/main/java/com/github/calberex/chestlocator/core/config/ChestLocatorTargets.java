/*
 * Declares the six target ids the classifiers report and builds each one's default config:
 * enabled, with three distance tiers coloured from that id's ARGB value.
 */
package com.github.calberex.chestlocator.core.config;

import com.github.calberex.hlocator.core.config.TargetConfig;
import com.github.calberex.hlocator.core.style.TierStyle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The target ids the classifiers emit, and each one's default config with three tiers. */
public final class ChestLocatorTargets {
    /** Ordered target ids. */
    public static final List<String> IDS =
        List.of("chest", "trapped_chest", "ender_chest", "shulker_box", "barrel", "minecart_chest");

    public static final Set<String> ID_SET = Set.copyOf(IDS);

    /** Default config per id, in {@link #IDS} order. */
    public static final Map<String, TargetConfig> DEFAULTS;

    static {
        // Index-aligned with IDS: a new id needs a colour here, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int[] colours = {0xFFE0A040, 0xFFE04040, 0xFFA040E0, 0xFFE060C0, 0xFFA07040, 0xFFE0E040};
        Map<String, TargetConfig> map = new LinkedHashMap<>();
        // LinkedHashMap keeps DEFAULTS in IDS order.
        for (int i = 0; i < IDS.size(); i++) map.put(IDS.get(i), new TargetConfig(true, tiers(colours[i])));
        DEFAULTS = Collections.unmodifiableMap(map);
    }

    private ChestLocatorTargets() {}

    /** Short: edge, white outline and a faint fill; close: edge and a faint outline; far: a paler edge. */
    private static List<TierStyle> tiers(int argb) {
        // Alpha is dropped so each tier can set its own: for chest, 0xFFE0A040 gives the fill
        // 0x30E0A040 and the far edge 0xA0E0A040.
        int rgb = argb & 0xFFFFFF;
        return List.of(
            new TierStyle(8, argb, 2f, 0xFFFFFFFF, 1f, 0x30000000 | rgb),
            new TierStyle(24, argb, 1.5f, 0x80FFFFFF, 1f, null),
            new TierStyle(48, 0xA0000000 | rgb, 1f, null, 0f, null));
    }
}
