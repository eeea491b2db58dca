/*
 * Static factory; cuboid stores the corners as given, without ordering min below max.
 */
package com.github.calberex.hoverlay.core.shape;

import com.github.calberex.hoverlay.core.math.Vec3d;

/** Factories for the shapes a scene can hold. */
public final class Shapes {
    private Shapes() {}

    public static Cuboid cuboid(Vec3d min, Vec3d max) {
        return new Cuboid(min, max);
    }
}
