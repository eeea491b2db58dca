package com.github.calberex.hlocator.core.style;

/**
 * Guarded {@code #RRGGBB} / {@code #RRGGBBAA} hex parsing and formatting.
 *
 * <p>6-digit values are opaque (alpha {@code 0xFF}); 8-digit values carry the alpha in the low byte. A malformed or
 * absent value is never an error: {@link #parse(String)} returns {@code null} and {@link #parseOrDefault(String, int)}
 * returns the caller's fallback.
 */
public final class HexColors {
    private HexColors() {
    }

    /**
     * Parses {@code #RRGGBB} (alpha forced {@code 0xFF}) or {@code #RRGGBBAA} (alpha in the low byte) to ARGB, or
     * {@code null} on null / malformed input. The leading {@code #} is optional.
     */
    public static Integer parse(String hex) {
        // A null input yields null, the same as malformed text, so callers need only one check.
        if (hex == null) return null;
        // Surrounding whitespace is dropped before the length check, so " #3366CC " still counts
        // as 6 digits.
        String body = hex.strip();
        if (body.startsWith("#")) body = body.substring(1);
        try {
            // "3366CC" becomes 0xFF3366CC; the six digits always fit in an int.
            if (body.length() == 6) return 0xFF000000 | Integer.parseInt(body, 16);
            if (body.length() == 8) {
                // Eight hex digits can exceed Integer.MAX_VALUE, so they are parsed as a long
                // first.
                long value = Long.parseLong(body, 16);
                // Moves the trailing alpha byte to the top: "11223380" gives 0x80112233.
                return (int) (value & 0xFF) << 24 | (int) (value >>> 8);
            }
            return null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /** Parses to ARGB, falling back to {@code fallbackArgb} on null / malformed input. */
    public static int parseOrDefault(String hex, int fallbackArgb) {
        Integer parsed = parse(hex);
        return parsed != null ? parsed : fallbackArgb;
    }

    /** Formats as {@code #RRGGBBAA} (alpha always present). */
    public static String format(int argb) {
        // This is the inverse of the 8-digit parse: 0x80112233 prints "#11223380". The unsigned
        // shift keeps alpha in 0..255.
        return String.format("#%06X%02X", argb & 0xFFFFFF, argb >>> 24);
    }
}
