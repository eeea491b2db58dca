/*
 * Turns a block entity found during a chunk scan into a DetectedTarget tagged with a target id
 * string, using instanceof checks. One stateless INSTANCE serves every scan. Chest-type entities
 * go through BlockEntityTargets.chest with the level, the rest through unitBlock with only the
 * position, and anything unmatched yields null.
 */
package com.github.calberex.chestlocator.scan;

import com.github.calberex.hlocator.core.scan.DetectedTarget;
import com.github.calberex.hlocator.scan.BlockEntityTargets;
import com.github.calberex.hlocator.scan.ChunkAreaScanner;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2611;
import net.minecraft.class_2627;
import net.minecraft.class_2646;
import net.minecraft.class_3719;

/**
 * Classifies every tracked block entity during a chunk scan.
 *
 * <p>Containers are identified by their block entity classes. Trapped chests
 * are checked before plain chests because their block entity is a subtype of
 * the chest block entity.
 */
public final class ContainerClassifier implements ChunkAreaScanner.BlockEntitySink {

    public static final ContainerClassifier INSTANCE = new ContainerClassifier();

    private ContainerClassifier() {}

    @Override
    public DetectedTarget classify(class_1937 level, class_2338 pos, class_2586 blockEntity) {
        // The first matching check wins, so this order decides the id for any class that matches
        // more than one check; moving the class_2595 test above this one would change which id a
        // class_2646 gets whenever it also passes that test.
        if (blockEntity instanceof class_2646)
            return BlockEntityTargets.chest(level, pos, "trapped_chest");
        if (blockEntity instanceof class_2595)
            return BlockEntityTargets.chest(level, pos, "chest");
        // unitBlock is given no level, only the id and position.
        if (blockEntity instanceof class_2611)
            return BlockEntityTargets.unitBlock("ender_chest", pos);
        if (blockEntity instanceof class_2627)
            return BlockEntityTargets.unitBlock("shulker_box", pos);
        if (blockEntity instanceof class_3719)
            return BlockEntityTargets.unitBlock("barrel", pos);
        // Any other block entity produces no target.
        return null;
    }
}
