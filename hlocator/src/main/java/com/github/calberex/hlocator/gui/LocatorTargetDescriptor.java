package com.github.calberex.hlocator.gui;

import net.minecraft.class_2561;

/**
 * Describes one locator target shown on the options screen: its {@code targetId}, a display label, and its
 * {@link LocatorKind} category, which selects the GUI section and the style fields shown for it.
 */
public record LocatorTargetDescriptor(String targetId, class_2561 label, LocatorKind kind) {
    public LocatorTargetDescriptor {
        // Every construction is checked, including of(). The targetId keys the per-target config
        // map, so blank ids are rejected.
        if (targetId == null || targetId.isBlank()) throw new IllegalArgumentException("targetId must not be blank");
        if (label == null) throw new IllegalArgumentException("label must not be null");
        if (kind == null) throw new IllegalArgumentException("kind must not be null");
    }

    /** Convenience factory using a translation key for the label. */
    public static LocatorTargetDescriptor of(String targetId, String translationKey, LocatorKind kind) {
        // The label is a translatable text, so it resolves in the current language.
        return new LocatorTargetDescriptor(targetId, class_2561.method_43471(translationKey), kind);
    }
}
