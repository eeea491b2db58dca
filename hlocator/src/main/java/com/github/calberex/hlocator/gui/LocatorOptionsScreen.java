/*
 * Builds a vertically stacked options list. It shows the title, an optional update hint, the
 * global enable and see-through toggles, and one header per non-empty section in SECTION_ORDER
 * with that section's target rows sorted by label, then Done. The config is never edited in place.
 * Each button derives a new config with a with* call, stores it in the config field and hands it
 * to onChange, so every later click reads the latest state. The style sub-screen reports tier
 * edits through a callback that merges them into the current target the same way. Closing runs
 * onSave before reopening the parent.
 */
package com.github.calberex.hlocator.gui;

import com.github.calberex.hlocator.core.config.LocatorConfig;
import com.github.calberex.hlocator.core.config.TargetConfig;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7077;
import net.minecraft.class_7842;
import net.minecraft.class_7919;

/**
 * The options sub-screen listing one row per registered locator target, grouped by {@link LocatorKind}, below the
 * global enable and see-through toggles, with {@code Done} at the bottom. It edits a held copy of the config and reports
 * every change through {@code onChange}; closing the screen runs {@code onSave} and returns to the parent.
 *
 * <p>Each row shows the target label, an on/off toggle, a see-through toggle and a button opening the
 * {@link LocatorStyleScreen} for that target.
 */
public final class LocatorOptionsScreen extends class_437 {
    /** Fixed section order: spawners, chests, then mobs. */
    private static final LocatorKind[] SECTION_ORDER = {LocatorKind.SPAWNER, LocatorKind.CHEST, LocatorKind.MOB};

    /**
     * Reopened by method_25419 after onSave has run.
     */
    private final class_437 parent;
    private final List<LocatorTargetDescriptor> descriptors;
    /**
     * Not final because every edit replaces it with a derived copy. Button callbacks read this
     * field at click time instead of capturing a snapshot, so one row's change is not undone by
     * another row's later click.
     */
    private LocatorConfig config;
    private final Consumer<LocatorConfig> onChange;
    private final Runnable onSave;
    private final String updateModId;

    /**
     * Delegates with a null updateModId, so the update lookup gets null.
     */
    public LocatorOptionsScreen(
            class_437 parent,
            class_2561 title,
            List<LocatorTargetDescriptor> descriptors,
            LocatorConfig config,
            Consumer<LocatorConfig> onChange,
            Runnable onSave) {
        this(parent, title, descriptors, config, onChange, onSave, null);
    }

    /** {@code updateModId} selects the update notice looked up through {@link UpdateNotice}; when one is found, an
     * "Update … available" hint sits under the title. */
    public LocatorOptionsScreen(
            class_437 parent,
            class_2561 title,
            List<LocatorTargetDescriptor> descriptors,
            LocatorConfig config,
            Consumer<LocatorConfig> onChange,
            Runnable onSave,
            String updateModId) {
        super(title);
        this.parent = parent;
        // Copied so later changes to the caller's list do not alter the rows; List.copyOf rejects
        // a null list or null elements.
        this.descriptors = List.copyOf(descriptors);
        this.config = config;
        this.onChange = onChange;
        this.onSave = onSave;
        this.updateModId = updateModId;
    }

    @Override
    protected void method_25426() {
        int centerX = field_22789 / 2;
        UpdateNotice.Info update = UpdateNotice.lookup(updateModId);
        // The title moves up from y 12 to y 5 when an update hint exists, so the hint at y 17
        // still fits above the first toggle at y 30.
        method_37063(new class_7842(centerX - 100, update != null ? 5 : 12, 200, 9, this.field_22785, field_22793));
        if (update != null) updateLine(update, centerX, 17);

        int y = 30;
        // The config is replaced before the button text is recomputed, because globalLabel reads
        // the field; the reverse order would show the old state.
        method_37063(class_4185.method_46430(globalLabel(), b -> {
                    config = config.withEnable(!config.enable());
                    b.method_25355(globalLabel());
                    onChange.accept(config);
                })
                .method_46436(tip("hlocator.gui.tooltip.global"))
                .method_46434(centerX - 100, y, 200, 20)
                .method_46431());
        // Each full-width button is 20 px tall plus a 4 px gap.
        y += 24;
        method_37063(class_4185.method_46430(seeThroughLabel(), b -> {
                    config = config.withSeeThrough(!config.seeThrough());
                    b.method_25355(seeThroughLabel());
                    onChange.accept(config);
                })
                .method_46436(tip("hlocator.gui.tooltip.see_through"))
                .method_46434(centerX - 100, y, 200, 20)
                .method_46431());
        y += 24;

        // Sections are emitted in SECTION_ORDER, not map order. A descriptor whose kind is not
        // listed there gets no row, and a kind with no descriptors gets no header.
        Map<LocatorKind, List<LocatorTargetDescriptor>> grouped = groupByKind();
        for (LocatorKind kind : SECTION_ORDER) {
            List<LocatorTargetDescriptor> inSection = grouped.getOrDefault(kind, List.of());
            if (inSection.isEmpty()) continue;
            y = header(kind, centerX, y);
            List<LocatorTargetDescriptor> sorted = new ArrayList<>(inSection);
            // Case-insensitive on the displayed label text, so "chest" sorts after "Barrel".
            // List.sort is stable, so equal labels keep registration order.
            sorted.sort(Comparator.comparing(d -> d.label().getString(), String.CASE_INSENSITIVE_ORDER));
            for (LocatorTargetDescriptor desc : sorted) {
                y = targetRow(desc, centerX, y);
            }
        }

        // Anchored 28 px above the bottom unless the rows run past it. For example, height 240 and
        // y 200 give max(208, 212) = 212; with y 230 the button moves down to 238.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> method_25419())
                .method_46436(tip("hlocator.gui.tooltip.done"))
                .method_46434(centerX - 75, Math.max(y + 8, field_22790 - 28), 150, 20)
                .method_46431());
    }

    /** Update hint: the note inline when it fits the width, the download link (if any) opened on click and shown on
     * hover. */
    private void updateLine(UpdateNotice.Info update, int centerX, int y) {
        // Leaves 10 px of margin on each side but never drops below 40 px. A width of 300 gives
        // 280.
        int maxWidth = Math.max(40, field_22789 - 20);
        class_5250 base = class_2561.method_48322(
                "hlocator.gui.update.available", "Update %s available", update.version());
        if (update.hasShortNote()) {
            class_5250 withNote = class_2561.method_48322(
                    "hlocator.gui.update.available.note", "Update %s available: %s", update.version(), update.note());
            // The note is used only when the whole sentence fits on one line; otherwise the
            // shorter text without the note is shown.
            if (field_22793.method_27525(withNote) <= maxWidth) base = withNote;
        }
        class_5250 label = base.method_27692(class_124.field_1054);
        // Clamped so an overlong label is still centred within the margins.
        int textWidth = Math.min(field_22793.method_27525(label), maxWidth);
        URI uri = update.uri();
        // Without a URI there is nothing to open, so plain text is added instead of a clickable
        // link.
        if (uri == null) {
            method_37063(new class_7842(centerX - textWidth / 2, y, textWidth, 9, label, field_22793));
            return;
        }
        // On click the URI is handed to class_407 with this screen as the argument.
        class_7077 link = new class_7077(
                centerX - textWidth / 2, y, textWidth, 10, label, b -> class_407.method_61033(this, uri), field_22793);
        // When the note is non-blank the tooltip puts it on a line above the download-page text,
        // so a note that was too long for the inline hint is still readable on hover.
        link.method_47400(class_7919.method_47407(update.note().isBlank()
                ? class_2561.method_48322("hlocator.gui.tooltip.update", "Open the download page: %s", uri.toString())
                : class_2561.method_48322(
                        "hlocator.gui.tooltip.update.note", "%s\nOpen the download page: %s", update.note(),
                        uri.toString())));
        method_37063(link);
    }

    private Map<LocatorKind, List<LocatorTargetDescriptor>> groupByKind() {
        // Each kind's list keeps descriptor registration order; sorting by label happens later in
        // method_25426.
        Map<LocatorKind, List<LocatorTargetDescriptor>> grouped = new EnumMap<>(LocatorKind.class);
        for (LocatorTargetDescriptor descriptor : descriptors) {
            grouped.computeIfAbsent(descriptor.kind(), k -> new ArrayList<>()).add(descriptor);
        }
        return grouped;
    }

    private int header(LocatorKind kind, int centerX, int y) {
        // Adds 6 px of spacing above the header and 14 px below its 9 px text, so the first row
        // starts 20 px past the incoming y.
        y += 6;
        method_37063(new class_7842(
                centerX - 100,
                y,
                200,
                9,
                class_2561.method_43471("hlocator.gui.section." + kind.name().toLowerCase()),
                field_22793));
        return y + 14;
    }

    private int targetRow(LocatorTargetDescriptor desc, int centerX, int y) {
        // A target absent from the config is shown as disabled with see-through on.
        TargetConfig current = config.targets().get(desc.targetId());
        boolean enabled = current != null && current.enable();
        boolean seeThrough = current == null || current.seeThrough();

        // [label] [on/off] [see-through] [styles], all on the one line.
        method_37063(new class_7842(centerX - 185, y + 4, 95, 9, desc.label(), field_22793));

        // The handler re-reads the target from the current config rather than using the current
        // value captured when the row was built, so repeated clicks keep toggling. An absent
        // target starts from a disabled TargetConfig with no tiers.
        method_37063(class_4185.method_46430(enableLabel(enabled), b -> {
                    TargetConfig candidate = config.targets()
                            .getOrDefault(desc.targetId(), new TargetConfig(false, List.of()));
                    replaceTarget(desc.targetId(), candidate.withEnable(!candidate.enable()));
                    // !candidate.enable() equals the value just stored, so the button text matches
                    // the new state.
                    b.method_25355(enableLabel(!candidate.enable()));
                })
                .method_46436(tip("hlocator.gui.tooltip.target"))
                .method_46434(centerX - 85, y, 45, 20)
                .method_46431());

        // Same click-time lookup as the on/off button; next is both stored and shown.
        method_37063(class_4185.method_46430(targetSeeThroughLabel(seeThrough), b -> {
                    TargetConfig candidate = config.targets()
                            .getOrDefault(desc.targetId(), new TargetConfig(false, List.of()));
                    boolean next = !candidate.seeThrough();
                    replaceTarget(desc.targetId(), candidate.withSeeThrough(next));
                    b.method_25355(targetSeeThroughLabel(next));
                })
                .method_46436(tip("hlocator.gui.tooltip.target.see_through"))
                .method_46434(centerX - 35, y, 55, 20)
                .method_46431());

        // currentNow is read at click time, so the style screen opens with the target's current
        // tiers.
        method_37063(class_4185.method_46430(class_2561.method_43471("hlocator.gui.styles"), b -> {
                    TargetConfig currentNow = config.targets()
                            .getOrDefault(desc.targetId(), new TargetConfig(false, List.of()));
                    Screens.open(
                            field_22787,
                            new LocatorStyleScreen(
                                    this,
                                    desc,
                                    currentNow.tiers(),
                                    tiers -> {
                                        // The target is looked up again when tiers arrive, so
                                        // other fields edited since opening are kept. If the
                                        // target is still absent, the snapshot taken on opening is
                                        // the base and the first publish inserts it.
                                        TargetConfig latest =
                                                config.targets().getOrDefault(desc.targetId(), currentNow);
                                        replaceTarget(desc.targetId(), latest.withTiers(tiers));
                                    },
                                    onSave));
                })
                .method_46436(tip("hlocator.gui.tooltip.styles"))
                .method_46434(centerX + 25, y, 90, 20)
                .method_46431());

        // Each row is a 20 px button line plus a 4 px gap.
        return y + 24;
    }

    private void replaceTarget(String targetId, TargetConfig updated) {
        // Copying into a LinkedHashMap keeps existing target order. put replaces an existing id in
        // place and appends a new id at the end, and the new map goes into a fresh config.
        Map<String, TargetConfig> targets = new LinkedHashMap<>(config.targets());
        targets.put(targetId, updated);
        config = config.withTargets(targets);
        onChange.accept(config);
    }

    private class_2561 globalLabel() {
        return class_2561.method_43471(config.enable() ? "hlocator.gui.global.on" : "hlocator.gui.global.off");
    }

    private class_2561 seeThroughLabel() {
        return class_2561.method_43471(
                config.seeThrough() ? "hlocator.gui.see_through.on" : "hlocator.gui.see_through.off");
    }

    private static class_2561 enableLabel(boolean enabled) {
        return class_2561.method_43471(enabled ? "hlocator.gui.target.on" : "hlocator.gui.target.off");
    }

    private static class_2561 targetSeeThroughLabel(boolean seeThrough) {
        return class_2561.method_43471(
                seeThrough ? "hlocator.gui.target.see_through.on" : "hlocator.gui.target.see_through.off");
    }

    private static class_7919 tip(String key) {
        return class_7919.method_47407(class_2561.method_43471(key));
    }

    /**
     * Saves first so the parent sees persisted settings. Style sub-screens save the same way
     * through the onSave passed to them.
     */
    @Override
    public void method_25419() {
        onSave.run();
        Screens.open(field_22787, parent);
    }
}
