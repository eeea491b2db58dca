/*
 * Immutable drawing style built through a mutable Builder. The Builder defaults to lines of colour
 * 0xFFFFFFFF and width 1, no fill, and depth-tested drawing. Each setter overwrites its value and
 * returns the builder for chaining.
 */
package com.github.calberex.hoverlay.core.style;

/** How a shape is drawn: its lines, an optional fill, and whether it shows through blocks. */
public record ShapeStyle(int lineArgb, float lineWidth, Integer fillArgb, boolean seeThrough) {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int lineArgb = 0xFFFFFFFF;
        private float lineWidth = 1f;
        /**
         * Null means no fill; the renderer then skips the face pass for the entry.
         */
        private Integer fillArgb;
        private boolean seeThrough;

        public Builder line(int argb, float width) {
            lineArgb = argb;
            lineWidth = width;
            return this;
        }

        public Builder fill(int argb) {
            fillArgb = argb;
            return this;
        }

        public Builder seeThrough(boolean value) {
            seeThrough = value;
            return this;
        }

        public ShapeStyle build() {
            return new ShapeStyle(lineArgb, lineWidth, fillArgb, seeThrough);
        }
    }
}
