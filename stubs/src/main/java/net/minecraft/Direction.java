// Stand-in for Minecraft's horizontal directions.
package net.minecraft;

public enum Direction {
    /**
     * This stub has only these four horizontal values, unlike Minecraft's six, which include up
     * and down.
     */
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    public final int dx, dz;

    Direction(int dx, int dz) {
        this.dx = dx;
        this.dz = dz;
    }

    public Direction clockwise() {
        return values()[(ordinal() + 1) % 4];
    }

    public Direction counterClockwise() {
        return values()[(ordinal() + 3) % 4];
    }
}
