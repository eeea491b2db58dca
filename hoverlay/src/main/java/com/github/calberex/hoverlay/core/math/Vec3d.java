/*
 * Immutable double vector. add and sub return new instances, and sub is how the renderer makes box
 * corners camera-relative. distanceTo is the Euclidean distance.
 */
package com.github.calberex.hoverlay.core.math;

/** An immutable point or offset in world space. */
public record Vec3d(double x, double y, double z) {
    public Vec3d add(Vec3d o) {
        return new Vec3d(x + o.x, y + o.y, z + o.z);
    }

    public Vec3d sub(Vec3d o) {
        return new Vec3d(x - o.x, y - o.y, z - o.z);
    }

    public double distanceTo(Vec3d o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
