package com.github.calberex.hlocator.scan;

import com.github.calberex.hlocator.core.scan.DetectedTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2818;

/**
 * Walks loaded chunks near a center position and hands each stored block entity to a
 * caller-supplied {@link BlockEntitySink} for classification into a locator target, plus a
 * separate {@link EntitySink}-based pass over loaded entities found in a box around the center.
 * Each returned {@link DetectedTarget} is the sink's own output, filtered by this class against
 * the caller's {@code radius}.
 */
public final class ChunkAreaScanner {
    private ChunkAreaScanner() {
    }

    public static List<DetectedTarget> scanBlockEntities(
        class_1937 level,
        class_243 center,
        double radius,
        BlockEntitySink sink
    ) {
        List<DetectedTarget> out = new ArrayList<>();
        // A zero or negative radius returns an empty list without visiting any chunk.
        if (radius <= 0) return out;
        double maxDistSq = radius * radius;
        // Floor before the cast so negative coordinates land in the right chunk. x -0.5 floors to
        // -1, and -1 >> 4 is chunk -1. A plain cast would give 0, one chunk off.
        int centerChunkX = ((int) Math.floor(center.field_1352) >> 4);
        int centerChunkZ = ((int) Math.floor(center.field_1350) >> 4);
        // One extra chunk of margin on each side of the radius.
        int chunkRadius = (int) Math.ceil(radius / 16.0) + 1;

        // The chunk square is only a coarse bound. Radius 20 gives ceil(1.25) + 1 = 3, so 7 × 7
        // chunks are visited, and the exact distance test comes later.
        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                int cx = centerChunkX + dx;
                int cz = centerChunkZ + dz;
                class_2818 chunk = level.method_8398().method_21730(cx, cz);
                // A null chunk is skipped.
                if (chunk == null) continue;
                for (Map.Entry<class_2338, class_2586> entry : chunk.method_12214().entrySet()) {
                    DetectedTarget target = sink.classify(level, entry.getKey(), entry.getValue());
                    if (target == null) continue;
                    // The test uses the point the sink reports, not the block entity's key
                    // position. Squared distances are compared so no square root is needed.
                    if (distanceSquared(center, target.x(), target.y(), target.z()) > maxDistSq) continue;
                    out.add(target);
                }
            }
        }
        return out;
    }

    /**
     * The entity counterpart to {@link #scanBlockEntities}: walks every loaded entity inside the box
     * of half-size {@code radius} around {@code center}, hands each to the {@link EntitySink} and keeps
     * the targets whose reported point lies within {@code radius} of {@code center}.
     */
    public static List<DetectedTarget> scanEntities(
        class_1937 level,
        class_243 center,
        double radius,
        EntitySink sink
    ) {
        List<DetectedTarget> out = new ArrayList<>();
        if (radius <= 0) return out;
        double maxDistSq = radius * radius;
        class_238 searchBox = new class_238(
            center.field_1352 - radius, center.field_1351 - radius, center.field_1350 - radius,
            center.field_1352 + radius, center.field_1351 + radius, center.field_1350 + radius
        );
        // With a null excluded entity and an always-true predicate, every entity in the cube
        // reaches the sink. The cube's corners are cut away by the distance test afterwards.
        for (class_1297 entity : level.method_8333(null, searchBox, e -> true)) {
            DetectedTarget target = sink.classify(entity);
            if (target == null) continue;
            if (distanceSquared(center, target.x(), target.y(), target.z()) > maxDistSq) continue;
            out.add(target);
        }
        return out;
    }

    private static double distanceSquared(class_243 center, double x, double y, double z) {
        double dx = x - center.field_1352;
        double dy = y - center.field_1351;
        double dz = z - center.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Classifies one stored block entity into a {@link DetectedTarget}, or null to skip it.
     */
    @FunctionalInterface
    public interface BlockEntitySink {
        DetectedTarget classify(class_1937 level, class_2338 pos, class_2586 blockEntity);
    }

    /**
     * The entity counterpart to {@link BlockEntitySink}: classifies one loaded entity into a
     * {@link DetectedTarget}, or null to skip it, see {@link EntityTargets}.
     */
    @FunctionalInterface
    public interface EntitySink {
        DetectedTarget classify(class_1297 entity);
    }
}
