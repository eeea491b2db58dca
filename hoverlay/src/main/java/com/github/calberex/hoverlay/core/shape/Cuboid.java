package com.github.calberex.hoverlay.core.shape;

import com.github.calberex.hoverlay.core.math.Vec3d;

/** An axis-aligned box between two opposite corners, in world coordinates. */
public record Cuboid(Vec3d min, Vec3d max) {
}
