package com.github.calberex.hlocator.gui;

import com.github.calberex.hlocator.core.style.HexColors;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * A small live preview of a hex color — a solid swatch with a 1px border — that follows the paired hex field as it is
 * typed. It paints whatever its {@link Supplier} hex parses to ({@link HexColors#parse(String)}), falling back to a
 * neutral grey while the value is blank or malformed.
 */
public final class ColorSwatchWidget extends class_339 {
    private static final int EMPTY = 0xFF555555; // neutral grey while the hex is blank / malformed
    private static final int BORDER = 0xFF000000;

    private final Supplier<String> hex;

    public ColorSwatchWidget(int x, int y, int size, Supplier<String> hex) {
        // The widget is square, size by size, and has an empty message.
        super(x, y, size, size, class_2561.method_43473());
        this.hex = hex;
        this.field_22763 = false;
    }

    private int previewArgb() {
        // The supplier is read on every render, so the swatch follows the field as it is typed.
        String value = hex.get();
        if (value == null || value.isBlank()) return EMPTY;
        Integer parsed = HexColors.parse(value);
        return parsed == null ? EMPTY : parsed;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427(), w = field_22758, h = field_22759;
        // The border is painted first and the inset fill goes over it, which leaves a 1px frame. A
        // size of 16 gives a 14x14 colour area.
        context.method_25294(x, y, x + w, y + h, BORDER);
        context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, previewArgb());
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
