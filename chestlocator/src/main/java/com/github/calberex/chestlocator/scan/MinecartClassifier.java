/*
 * Recognises chest minecarts by comparing their registry id string with CHEST_MINECART_ID and
 * wraps each match through EntityTargets.of. The partialTick passed along is whatever
 * setPartialTick last stored; it starts at 1, and every match in a scan shares the same value.
 */
package com.github.calberex.chestlocator.scan;

import com.github.calberex.hlocator.core.scan.DetectedTarget;
import com.github.calberex.hlocator.scan.ChunkAreaScanner;
import com.github.calberex.hlocator.scan.EntityTargets;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Classifies loaded entities as tracked chest minecarts during a chunk scan.
 * Only {@code minecraft:chest_minecart} is kept: hopper, furnace and any
 * other minecart subtypes never match.
 */
public final class MinecartClassifier implements ChunkAreaScanner.EntitySink {

    public static final String CHEST_MINECART_ID = "minecraft:chest_minecart";

    /**
     * This mutable field makes each instance carry state, unlike ContainerClassifier's shared
     * singleton.
     */
    private float partialTick = 1f;

    /** Partial tick used to interpolate the cart position. */
    public void setPartialTick(float partialTick) {
        this.partialTick = partialTick;
    }

    @Override
    public DetectedTarget classify(class_1297 entity) {
        // The full namespaced string is compared; a null id from entityTypeId compares unequal, so
        // the entity is rejected.
        if (!CHEST_MINECART_ID.equals(entityTypeId(entity.method_5864())))
            return null;
        return EntityTargets.of(entity, "minecart_chest", partialTick);
    }

    private static String entityTypeId(class_1299<?> type) {
        class_2960 key = class_7923.field_41177.method_10221(type);
        // The key's string form is what gets compared with CHEST_MINECART_ID, so it must include
        // the namespace for a match.
        return key == null ? null : key.toString();
    }
}
