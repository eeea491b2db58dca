package com.github.calberex.hlocator.scan;

import com.github.calberex.hlocator.core.scan.DetectedTarget;

import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2745;

/**
 * Factories for the block-entity locators the chunk scanner needs around the player.
 *
 * <p>Most block entities are plain one-block locators. Chests are the exception: a big chest is
 * two chest block entities forming one container, so only one of its halves reports a box that
 * covers both - see {@link #chest}.
 */
public final class BlockEntityTargets {
    private BlockEntityTargets() {
    }

    /**
     * A locator at a block entity's position, always one block in size.
     */
    public static DetectedTarget unitBlock(String targetId, class_2338 pos) {
        return DetectedTarget.block(targetId, pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    /**
     * A box covering a chest's footprint: its own block for a single chest, or both halves for a
     * double chest. Returns null when the block at {@code pos} is not a chest, and for the half of a
     * double chest that leaves the pair to its partner, so each double chest is reported once.
     */
    public static DetectedTarget chest(class_1937 level, class_2338 pos, String targetId) {
        class_2680 state = level.method_8320(pos);
        // The block state is read again, so a position whose block is no longer a chest yields
        // null.
        if (!(state.method_26204() instanceof class_2281)) return null;

        class_2745 type = state.method_11654(class_2281.field_10770);
        // This half defers to its partner, which reports the merged box, so a pair is never listed
        // twice.
        if (type == class_2745.field_12571) {
            return null;
        }

        int minX = pos.method_10263();
        int minY = pos.method_10264();
        int minZ = pos.method_10260();
        // Max bounds are exclusive. A chest at (5, 64, -3) spans x 5..6, y 64..65 and z -3..-2.
        int maxX = minX + 1;
        int maxY = minY + 1;
        int maxZ = minZ + 1;
        if (type == class_2745.field_12574) {
            // Min and max are merged whichever side the partner sits on. A partner at x 4 widens
            // the box to x 4..6.
            class_2338 other = pos.method_10093(class_2281.method_9758(state));
            minX = Math.min(minX, other.method_10263());
            minY = Math.min(minY, other.method_10264());
            minZ = Math.min(minZ, other.method_10260());
            maxX = Math.max(maxX, other.method_10263() + 1);
            maxY = Math.max(maxY, other.method_10264() + 1);
            maxZ = Math.max(maxZ, other.method_10260() + 1);
        }
        return DetectedTarget.box(targetId, minX, minY, minZ, maxX, maxY, maxZ);
    }
}
