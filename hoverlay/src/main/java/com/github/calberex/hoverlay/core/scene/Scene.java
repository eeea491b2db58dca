/*
 * Keeps one mod's keyed entries as an immutable map behind a volatile field. set and clear swap
 * the whole map at once, so a render pass iterating entries sees either the old set or the new
 * one, never a mix.
 */
package com.github.calberex.hoverlay.core.scene;

import com.github.calberex.hoverlay.core.shape.Cuboid;
import com.github.calberex.hoverlay.core.style.ShapeStyle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One mod's drawn entries by key; each {@link #set} replaces them all at once. */
public final class Scene {
    private volatile Map<String, Entry> entries = Map.of();

    public record Entry(Cuboid shape, ShapeStyle style) {
    }

    public void set(Map<String, Entry> next) {
        // Copying into a LinkedHashMap keeps next's iteration order and breaks the link to the
        // caller's map.
        entries = Collections.unmodifiableMap(new LinkedHashMap<>(next));
    }

    public void clear() {
        entries = Map.of();
    }

    public Map<String, Entry> entries() {
        return entries;
    }
}
