/*
 * Groups targets for the options screen and decides which style rows each group offers: only CHEST
 * shows outline and fill rows, while SPAWNER and MOB edit edges alone.
 */
package com.github.calberex.hlocator.gui;

/** A target's category: its section on the options screen and the style rows it has. */
public enum LocatorKind {
    SPAWNER(false, false),
    CHEST(true, true),
    MOB(false, false);

    private final boolean outline;
    private final boolean fill;

    /**
     * The arguments are (outline, fill), in that order.
     */
    LocatorKind(boolean outline, boolean fill) {
        this.outline = outline;
        this.fill = fill;
    }

    public boolean hasOutline() {
        return outline;
    }

    public boolean hasFill() {
        return fill;
    }
}
