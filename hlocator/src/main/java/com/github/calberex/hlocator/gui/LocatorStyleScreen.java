/*
 * Edits one target's three distance tiers in a mutable working copy and publishes the whole list
 * after every accepted change. The constructor normalises the incoming tiers with
 * MutableTier.fromList, padding or trimming to three and dropping outline and fill values the kind
 * lacks. Each text field's listener parses its input and, when valid, mutates the shared
 * MutableTier and calls publish. publish rebuilds an immutable TierStyle list through
 * MutableTier.toImmutable and hands it to onChange. Invalid or partial input is ignored, so the
 * last valid value stays in effect while typing.
 */
package com.github.calberex.hlocator.gui;

import com.github.calberex.hlocator.core.style.HexColors;
import com.github.calberex.hlocator.core.style.TierStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;
import net.minecraft.class_7919;

/**
 * Per-target style screen: three distance tiers, each with a {@code maxDistance} text field plus edge / outline / fill
 * rows (a hex field with a live {@link ColorSwatchWidget} preview, and a width field where the row has one). Outline and
 * fill rows are shown only when the {@link LocatorKind} has them. Every accepted edit republishes the three-tier list
 * through {@code onChange}; closing runs {@code onSave} and returns to the parent screen.
 */
public final class LocatorStyleScreen extends class_437 {
    /**
     * Swatch side in pixels; drawn 2 px down in a 20 px row so it sits vertically centred.
     */
    private static final int SWATCH = 16;

    private final class_437 parent;
    private final LocatorTargetDescriptor descriptor;
    /**
     * Always three entries. Widget listeners close over these objects and mutate them directly.
     */
    private final List<MutableTier> tiers;
    private final Consumer<List<TierStyle>> onChange;
    private final Runnable onSave;

    public LocatorStyleScreen(
            class_437 parent,
            LocatorTargetDescriptor descriptor,
            List<TierStyle> initialTiers,
            Consumer<List<TierStyle>> onChange,
            Runnable onSave) {
        super(descriptor.label());
        this.parent = parent;
        this.descriptor = descriptor;
        this.onChange = onChange;
        this.onSave = onSave;
        // Normalised once here; the layout code reads and mutates the same objects.
        this.tiers = MutableTier.fromList(initialTiers, descriptor.kind());
    }

    @Override
    protected void method_25426() {
        int centerX = field_22789 / 2;
        LocatorKind kind = descriptor.kind();
        method_37063(new class_7842(centerX - 100, 6, 200, 9, this.field_22785, field_22793));
        method_37063(new class_7842(
                centerX - 100,
                16,
                200,
                9,
                class_2561.method_43471("hlocator.gui.kind." + kind.name().toLowerCase(Locale.ROOT)),
                field_22793));

        int y = 30;
        for (int tierIndex = 0; tierIndex < tiers.size(); tierIndex++) {
            MutableTier tier = tiers.get(tierIndex);
            // An index beyond TIER_KEYS gets the generic tier key.
            String tierKey = tierIndex < TIER_KEYS.length ? TIER_KEYS[tierIndex] : "hlocator.gui.tier.n";
            method_37063(new class_7842(centerX - 175, y, 350, 9, class_2561.method_43471(tierKey), field_22793));
            y += 12;

            method_37063(new class_7842(
                    centerX - 175, y + 4, 70, 9, class_2561.method_43471("hlocator.gui.distance"), field_22793));
            class_342 distanceField = new class_342(
                    field_22793, centerX - 100, y, 50, 20, class_2561.method_43471("hlocator.gui.distance"));
            // Eight characters is enough for values such as "1000.0".
            distanceField.method_1880(8);
            // Locale.ROOT keeps '.' as the decimal separator so Double.parseDouble can read the
            // text back; 12.0 becomes "12.0".
            distanceField.method_1852(String.format(Locale.ROOT, "%.1f", tier.maxDistance));
            distanceField.method_47400(
                    class_7919.method_47407(class_2561.method_43471("hlocator.gui.tooltip.distance")));
            // Only positive numbers are taken. Typing "0" and then "0.5" leaves the old value
            // after "0" and accepts 0.5.
            distanceField.method_1863(text -> {
                try {
                    double parsed = Double.parseDouble(text);
                    if (parsed > 0) {
                        tier.maxDistance = parsed;
                        publish();
                    }
                } catch (NumberFormatException ignored) {
                    // keep last valid value while typing
                }
            });
            method_37063(distanceField);
            y += 22;

            // An unparsable or blank edge hex is ignored, so the edge always keeps a color.
            y = colorWidthRow(
                    y,
                    centerX,
                    "hlocator.gui.edge",
                    () -> HexColors.format(tier.edgeArgb),
                    hex -> {
                        Integer parsed = HexColors.parse(hex);
                        if (parsed != null) {
                            tier.edgeArgb = parsed;
                            publish();
                        }
                    },
                    () -> tier.edgeWidth,
                    w -> {
                        tier.edgeWidth = w;
                        publish();
                    },
                    true);
            y += 2;

            // Outline rows exist only for kinds with an outline, matching the nulling done in
            // fromList and toImmutable.
            if (kind.hasOutline()) {
                y = colorWidthRow(
                        y,
                        centerX,
                        "hlocator.gui.outline",
                        () -> tier.outlineArgb == null ? "" : HexColors.format(tier.outlineArgb),
                        hex -> {
                            // Clearing the field removes the outline and resets its width to 0.
                            if (hex == null || hex.isBlank()) {
                                tier.outlineArgb = null;
                                tier.outlineWidth = 0.0f;
                                publish();
                                return;
                            }
                            Integer parsed = HexColors.parse(hex);
                            if (parsed != null) {
                                tier.outlineArgb = parsed;
                                // A newly set color with no width gets 1.0 so the outline is
                                // visible.
                                if (tier.outlineWidth <= 0) tier.outlineWidth = 1.0f;
                                publish();
                            }
                        },
                        () -> tier.outlineWidth <= 0 ? 1.0f : tier.outlineWidth,
                        w -> {
                            // The width is stored even without a color but published only with
                            // one, because toImmutable writes width 0 when the outline color is
                            // null.
                            tier.outlineWidth = w;
                            if (tier.outlineArgb != null) publish();
                        },
                        true);
                y += 2;
            }

            if (kind.hasFill()) {
                y = colorWidthRow(
                        y,
                        centerX,
                        "hlocator.gui.fill",
                        () -> tier.fillArgb == null ? "" : HexColors.format(tier.fillArgb),
                        hex -> {
                            // A blank field removes the fill; fill rows have no width field.
                            if (hex == null || hex.isBlank()) {
                                tier.fillArgb = null;
                                publish();
                                return;
                            }
                            Integer parsed = HexColors.parse(hex);
                            if (parsed != null) {
                                tier.fillArgb = parsed;
                                publish();
                            }
                        },
                        null,
                        null,
                        false);
            }
            // Adds 8 px between tiers.
            y += 8;
        }

        // At least 28 px above the bottom, or directly after the last tier when the content is
        // taller.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> method_25419())
                .method_46436(class_7919.method_47407(class_2561.method_43471("hlocator.gui.tooltip.done")))
                .method_46434(centerX - 75, Math.max(y, field_22790 - 28), 150, 20)
                .method_46431());
    }

    /** One color/width row: [label] [preview] [hex field] ([width label] [width field] when paired).
     *  Returns the next y. */
    private int colorWidthRow(
            int y,
            int centerX,
            String labelKey,
            Supplier<String> getHex,
            Consumer<String> setHex,
            Supplier<Float> getWidth,
            Consumer<Float> setWidth,
            boolean hasWidth) {
        method_37063(new class_7842(
                centerX - 175, y + 4, 55, 9, class_2561.method_43471(labelKey), field_22793));

        // Shared by the swatch and the field listener, so the swatch tracks the raw text even when
        // setHex rejects it and the swatch falls back to grey.
        AtomicReference<String> hexRef = new AtomicReference<>(getHex.get() == null ? "" : getHex.get());

        // Live swatch immediately left of the hex field, showing what the field currently holds.
        method_37063(new ColorSwatchWidget(centerX - 115, y + 2, SWATCH, hexRef::get));

        class_342 hexField =
                new class_342(field_22793, centerX - 95, y, 70, 20, class_2561.method_43471(labelKey));
        // Nine characters hold "#" plus eight hex digits.
        hexField.method_1880(9); // #RRGGBBAA
        hexField.method_1852(hexRef.get());
        // An unknown label key becomes its own tooltip key.
        hexField.method_47400(class_7919.method_47407(class_2561.method_43471(switch (labelKey) {
            case "hlocator.gui.edge" -> "hlocator.gui.tooltip.edge";
            case "hlocator.gui.outline" -> "hlocator.gui.tooltip.outline";
            case "hlocator.gui.fill" -> "hlocator.gui.tooltip.fill";
            default -> labelKey;
        })));
        // The preview text is updated before setHex, so the swatch shows the text whether or not
        // it parses.
        hexField.method_1863(text -> {
            hexRef.set(text);
            setHex.accept(text);
        });
        method_37063(hexField);

        // Needs the flag and both accessors; the fill row passes null accessors and false.
        if (hasWidth && getWidth != null && setWidth != null) {
            method_37063(new class_7842(
                    centerX - 20, y + 4, 30, 9, class_2561.method_43471("hlocator.gui.width"), field_22793));
            class_342 widthField = new class_342(
                    field_22793, centerX + 15, y, 40, 20, class_2561.method_43471("hlocator.gui.width"));
            widthField.method_1880(5);
            widthField.method_1852(String.format(Locale.ROOT, "%.1f", getWidth.get()));
            widthField.method_47400(class_7919.method_47407(class_2561.method_43471("hlocator.gui.tooltip.width")));
            widthField.method_1863(text -> {
                try {
                    float parsed = Float.parseFloat(text);
                    // Accepts widths in (0, 10]; for example 0 and 12 are ignored, while 10 is
                    // accepted.
                    if (parsed > 0 && parsed <= 10) {
                        setWidth.accept(parsed);
                    }
                } catch (NumberFormatException ignored) {
                    // keep last valid value while typing
                }
            });
            method_37063(widthField);
        }

        // 20 px widgets plus a 2 px gap.
        return y + 22;
    }

    private void publish() {
        // Rebuilds all three tiers on every change so onChange always receives a complete list.
        onChange.accept(MutableTier.toImmutable(tiers, descriptor.kind()));
    }

    @Override
    public void method_25419() {
        // Saves before returning, the same order as the options screen.
        onSave.run();
        Screens.open(field_22787, parent);
    }

    /**
     * Indexed by tier position: 0 short, 1 close, 2 far.
     */
    private static final String[] TIER_KEYS = {"hlocator.gui.tier.short", "hlocator.gui.tier.close", "hlocator.gui.tier.far"};

    /** Mutable edit state for one tier. Field semantics match {@link TierStyle}; colors are ARGB. */
    static final class MutableTier {
        double maxDistance;
        int edgeArgb;
        float edgeWidth;
        /**
         * null means no outline; an outline width without a color is not published.
         */
        Integer outlineArgb;
        float outlineWidth;
        Integer fillArgb;

        /**
         * Always returns exactly three tiers. Source entries beyond three are dropped, and a null
         * or short source is padded with defaults.
         */
        static List<MutableTier> fromList(List<TierStyle> source, LocatorKind kind) {
            List<MutableTier> result = new ArrayList<>(3);
            List<TierStyle> tierSource = source == null ? List.of() : source;
            for (int i = 0; i < 3; i++) {
                MutableTier tier = new MutableTier();
                if (i < tierSource.size()) {
                    TierStyle style = tierSource.get(i);
                    tier.maxDistance = style.maxDistance();
                    tier.edgeArgb = style.edgeArgb();
                    tier.edgeWidth = style.edgeWidth();
                    tier.outlineArgb = kind.hasOutline() ? style.outlineArgb() : null;
                    // Width is zeroed when the kind has no outline or the source has no outline
                    // color.
                    tier.outlineWidth = (kind.hasOutline() && style.outlineArgb() != null) ? style.outlineWidth() : 0.0f;
                    tier.fillArgb = kind.hasFill() ? style.fillArgb() : null;
                } else {
                    // Default reach grows by tier: 4, 12 and 32, with a white 1.5-width edge and
                    // no outline or fill.
                    tier.maxDistance = switch (i) {
                        case 0 -> 4.0;
                        case 1 -> 12.0;
                        default -> 32.0;
                    };
                    tier.edgeArgb = 0xFFFFFFFF;
                    tier.edgeWidth = 1.5f;
                    tier.outlineArgb = null;
                    tier.outlineWidth = 0.0f;
                    tier.fillArgb = null;
                }
                result.add(tier);
            }
            return result;
        }

        static List<TierStyle> toImmutable(List<MutableTier> tiers, LocatorKind kind) {
            List<TierStyle> result = new ArrayList<>(tiers.size());
            for (MutableTier tier : tiers) {
                Integer outlineArgb = kind.hasOutline() ? tier.outlineArgb : null;
                // Keeps outline width consistent with its color. A color with width 0 is published
                // with 1.0, and no color gives 0.0 whatever width was typed.
                float outlineWidth = outlineArgb != null ? (tier.outlineWidth > 0 ? tier.outlineWidth : 1.0f) : 0.0f;
                Integer fillArgb = kind.hasFill() ? tier.fillArgb : null;
                result.add(new TierStyle(tier.maxDistance, tier.edgeArgb, tier.edgeWidth, outlineArgb, outlineWidth, fillArgb));
            }
            // Returned unmodifiable so receivers cannot change the published tiers.
            return List.copyOf(result);
        }
    }
}
