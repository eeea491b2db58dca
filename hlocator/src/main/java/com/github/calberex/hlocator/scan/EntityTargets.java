package com.github.calberex.hlocator.scan;

import com.github.calberex.hlocator.core.scan.DetectedTarget;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;

/**
 * Converts an entity's bounding box into a locator target, optionally shifted to the entity's
 * interpolated position for a given partial tick. The box is passed to
 * {@link DetectedTarget#aabb} unchanged otherwise.
 */
public final class EntityTargets {
    private EntityTargets() {
    }

    public static DetectedTarget of(class_1297 entity, String targetId) {
        // Uses 1.0F, so the current bounding box is used with no shift.
        return of(entity, targetId, 1.0F);
    }

    /** Overload for draws that run every render frame: {@code partialTick} is the current frame's
     *  partial tick. With {@code 1.0F} the entity's current bounding box is used as is; any other
     *  value moves the box by the offset between the interpolated and the current position. */
    public static DetectedTarget of(class_1297 entity, String targetId, float partialTick) {
        class_238 box = entity.method_5829();
        // An exact comparison: only 1.0F itself skips the shift, and 0.999F still moves the box.
        if (partialTick != 1.0F) {
            class_243 interpolated = entity.method_30950(partialTick);
            class_243 current = entity.method_19538();
            // The box keeps its size and only moves. An interpolated x of 10.5 against a current x
            // of 11 shifts it by -0.5.
            box = box.method_989(interpolated.field_1352 - current.field_1352,
                interpolated.field_1351 - current.field_1351, interpolated.field_1350 - current.field_1350);
        }
        return DetectedTarget.aabb(
            targetId,
            box.field_1323, box.field_1322, box.field_1321,
            box.field_1320, box.field_1325, box.field_1324
        );
    }
}
