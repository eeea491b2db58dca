package com.github.calberex.hlocator.core.scan;

/**
 * One located target instance, everything in block/world coordinates: its AABB plus derived
 * anchor/center (min+max)/2. Turned into a cuboid by {@code LocatorBridge}.
 */
public record DetectedTarget(
    String targetId,
    double x, double y, double z,
    double minX, double minY, double minZ,
    double maxX, double maxY, double maxZ) {

  public DetectedTarget {
    // The id is both the config lookup key and part of the scene key, so a blank id is rejected at
    // construction.
    if (targetId == null || targetId.isBlank()) {
      throw new IllegalArgumentException("targetId must not be blank");
    }
  }

  /** A full block cell. */
  public static DetectedTarget block(String targetId, int bx, int by, int bz) {
    // Max edges are one past the cell: block (2, 5, -1) spans 2..3, 5..6 and -1..0, with anchor
    // (2.5, 5.5, -0.5).
    return box(targetId, bx, by, bz, bx + 1, by + 1, bz + 1);
  }

  /** An integer-aligned AABB in world block coordinates. */
  public static DetectedTarget box(String targetId,
      int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    return aabb(targetId, minX, minY, minZ, maxX, maxY, maxZ);
  }

  /** A raw world-space AABB with its anchor at the box center. */
  public static DetectedTarget aabb(String targetId, double minX, double minY, double minZ,
      double maxX, double maxY, double maxZ) {
    // Min and max are stored as given; the anchor is their midpoint, e.g. min 0 and max 3 give
    // 1.5.
    return new DetectedTarget(targetId,
        (minX + maxX) * 0.5, (minY + maxY) * 0.5, (minZ + maxZ) * 0.5,
        minX, minY, minZ, maxX, maxY, maxZ);
  }
}
