/*
 * Tests ChunkAreaScanner on an in-memory world: the block-entity scan with a radius and a
 * classifier, and the entity scan with an entity classifier that can interpolate by partial tick.
 */
package com.github.calberex.hlocator.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.calberex.hlocator.core.scan.DetectedTarget;

import java.util.List;
import java.util.Map;

import net.minecraft.Direction;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_3719;
import org.junit.jupiter.api.Test;

class ScanTest {
    final class_1937 world = new class_1937();

    private void chest(int x, int y, int z, class_2745 type) {
        world.setBlock(new class_2338(x, y, z), new class_2680(new class_2281(),
            Map.of(class_2281.field_10770, type, class_2281.FACING, Direction.NORTH)), new class_2595());
    }

    @Test
    void chunkScanFindsDoubleChestOnceWithinRadius() {
        chest(-5, 64, -3, class_2745.field_12574);
        chest(-4, 64, -3, class_2745.field_12571);
        chest(-1, 60, -20, class_2745.SINGLE);
        world.setBlock(new class_2338(12, 64, 0), class_2680.AIR, new class_3719());
        // From (-0.5, 64, -0.5) with radius 12, the two halves at x -5 and -4 merge into one box
        // spanning x -5 to -3, while the chest at z -20 and the block entity at x 12 are not
        // returned.
        List<DetectedTarget> found = ChunkAreaScanner.scanBlockEntities(world, new class_243(-0.5, 64, -0.5), 12,
            (level, pos, be) -> be instanceof class_2595
                ? BlockEntityTargets.chest(level, pos, "chest") : BlockEntityTargets.unitBlock("barrel", pos));
        assertEquals(List.of(DetectedTarget.box("chest", -5, 64, -3, -3, 65, -2)), found);
        // A radius of 0 finds nothing, even with a classifier that accepts everything.
        assertEquals(List.of(), ChunkAreaScanner.scanBlockEntities(world, new class_243(0, 64, 0), 0,
            (level, pos, be) -> BlockEntityTargets.unitBlock("any", pos)));
    }

    @Test
    void entityScanShiftsBoxByPartialTick() {
        class_1297 cart = new class_1297(class_1299.byId("minecraft:test_cart", 1f, 1f), 3, 64, 0.5);
        // Previous x is 3 and current x is 4, so with partial tick 0.25 the centre is 3.25 and the
        // 1-wide box runs from 2.75 to 3.75; the cart at x 30 lies outside radius 10.
        cart.moveTo(4, 64, 0.5);
        world.entities.add(cart);
        world.entities.add(new class_1297(class_1299.byId("minecraft:test_cart", 1f, 1f), 30, 64, 0));
        class_243 center = new class_243(0, 64, 0);
        List<DetectedTarget> lerped = ChunkAreaScanner.scanEntities(world, center, 10,
            e -> EntityTargets.of(e, "cart", 0.25f));
        assertEquals(List.of(DetectedTarget.aabb("cart", 2.75, 64, 0, 3.75, 65, 1)), lerped);
        // Without a partial tick, the target uses the current position, x 4.
        assertEquals(4, ChunkAreaScanner.scanEntities(world, center, 10, e -> EntityTargets.of(e, "cart")).get(0).x());
    }
}
