// Stand-in for Minecraft's ChestBlock (intermediary class_2281): its chest type and facing, and
// the side on which the other half of a double chest stands.
package net.minecraft;

public class class_2281 {
    public static final class_2680.Property<class_2745> field_10770 = new class_2680.Property<>("type", class_2745.class);
    public static final class_2680.Property<Direction> FACING = new class_2680.Property<>("facing", Direction.class);

    public static Direction method_9758(class_2680 state) {
        Direction facing = state.method_11654(FACING);
        return state.method_11654(field_10770) == class_2745.field_12574 ? facing.clockwise() : facing.counterClockwise();
    }
}
