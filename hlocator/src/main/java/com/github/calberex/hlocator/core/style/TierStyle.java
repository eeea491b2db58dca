package com.github.calberex.hlocator.core.style;

/**
 * One distance band's look: up to {@code maxDistance} from the camera, edges in {@code edgeArgb} at
 * {@code edgeWidth}, an optional outline ring and an optional fill (null when absent).
 */
public record TierStyle(
    double maxDistance,
    int edgeArgb,
    float edgeWidth,
    Integer outlineArgb,
    float outlineWidth,
    Integer fillArgb) {
}
