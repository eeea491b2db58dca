/*
 * Implements the handlers behind the chestlocator commands and their argument suggestions, each
 * returning a message keyed by outcome. The config-changing handlers validate their string
 * arguments, read ChestLocator.config(), and copy its targets into a new LinkedHashMap with one
 * entry replaced. They then pass current.withTargets(map) to ChestLocator.applyConfig before
 * calling saveConfig, so the save runs after the new state is applied. The current targets map is
 * never written into directly. The suggestion providers share one prefix filter over the target
 * ids and the fixed TIERS and CHANNELS lists.
 */
package com.github.calberex.chestlocator.command;

import com.github.calberex.chestlocator.ChestLocator;
import com.github.calberex.chestlocator.core.config.ChestLocatorTargets;
import com.github.calberex.hlocator.client.SingleplayerGate;
import com.github.calberex.hlocator.core.config.LocatorConfig;
import com.github.calberex.hlocator.core.config.TargetConfig;
import com.github.calberex.hlocator.core.style.HexColors;
import com.github.calberex.hlocator.core.style.TierStyle;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Logic backing the {@code /chestlocator …} command tree.
 *
 * <p>Only the Brigadier suggestion types ({@link SuggestionsBuilder},
 * {@link Suggestions}) are used here; every target id, tier name and channel
 * name accepted by the commands is defined in this class.
 */
public final class ChestLocatorCommands {

    /** Ordered tier names; index == config tier index. */
    public static final List<String> TIERS = List.of("short", "close", "far");

    /** Named styling channels accepted by {@code /chestlocator color set}. */
    public static final List<String> CHANNELS = List.of("edge", "outline", "fill");

    private ChestLocatorCommands() {}

    /** Toggle the rendered overlay on/off; returns a message describing the new state. */
    public static class_2561 toggleVisible() {
        // Only the visibility toggle passes through SingleplayerGate; when it refuses,
        // ChestLocator.toggleVisible is never called, so the overlay state is left unchanged.
        if (!SingleplayerGate.allow(class_310.method_1551()))
            return class_2561.method_43471("hlocator.singleplayer_only");
        // The message is chosen from the value toggleVisible returns, so it reports the state
        // after the flip.
        boolean on = ChestLocator.toggleVisible();
        return class_2561.method_43471(on ? "chestlocator.command.visible.on" : "chestlocator.command.visible.off");
    }

    /** Wipe every tracked target. */
    public static class_2561 clear() {
        // Unlike the other mutating handlers, clear has no gate and neither applies nor saves any
        // config.
        ChestLocator.clearScene();
        return class_2561.method_43471("chestlocator.command.clear");
    }

    /** Enable a target at runtime and persist the change. */
    public static class_2561 enable(String targetId) {
        return setEnabled(targetId, true);
    }

    /** Disable a target at runtime and persist the change. */
    public static class_2561 disable(String targetId) {
        return setEnabled(targetId, false);
    }

    /** List the known target ids, directly usable as subcommand arguments. */
    public static class_2561 colorList() {
        return class_2561.method_43469("chestlocator.command.color.list", String.join(", ", ChestLocatorTargets.IDS));
    }

    /**
     * Reset every target's per-tier colours to defaults (keeping enable/see-
     * through toggles) and persist.
     */
    public static class_2561 colorReset() {
        LocatorConfig current = ChestLocator.config();
        Map<String, TargetConfig> map = new LinkedHashMap<>();
        for (String id : ChestLocatorTargets.IDS) {
            TargetConfig def = ChestLocatorTargets.DEFAULTS.get(id);
            TargetConfig live = current.targets().get(id);
            // A target present in the live config keeps its enable and see-through values, while a
            // missing one takes them from DEFAULTS; tiers always come from DEFAULTS.
            boolean enable = live != null ? live.enable() : def.enable();
            boolean seeThrough = live != null ? live.seeThrough() : def.seeThrough();
            // The map is rebuilt from IDS alone, so the result holds exactly those ids in IDS
            // order.
            map.put(id, new TargetConfig(enable, seeThrough, def.tiers()));
        }
        ChestLocator.applyConfig(current.withTargets(map));
        ChestLocator.saveConfig();
        return class_2561.method_43471("chestlocator.command.color.reset");
    }

    /**
     * Set one colour channel of one tier for a target, persisting the change.
     *
     * <p>{@code hex} may be given with or without a leading {@code #}. Pass
     * {@code "none"} for outline/fill to clear the colour and drop the layer;
     * the edge colour cannot be cleared.
     */
    public static class_2561 colorSet(String targetId, String tierName, String channel, String hex) {
        // The target id is checked first, so an unknown id is reported even when the tier or
        // channel is also bad.
        if (!ChestLocatorTargets.ID_SET.contains(targetId))
            return class_2561.method_43469("chestlocator.command.unknown_target", targetId);
        // tierIndex lowercases its input, so "FAR" resolves to 2 just like "far".
        int tierIndex = tierIndex(tierName);
        if (tierIndex < 0)
            return class_2561.method_43469("chestlocator.command.color.bad_tier", tierName);
        // The lowercase form drives the channel checks and the switch below, while the error
        // message echoes the argument as typed.
        String ch = channel.toLowerCase(Locale.ROOT);
        if (!CHANNELS.contains(ch))
            return class_2561.method_43469("chestlocator.command.color.bad_channel", channel);

        // equalsIgnoreCase returns false for null, so a null hex still reaches the null test and
        // counts as a clear, with no exception.
        boolean clear = "none".equalsIgnoreCase(hex) || hex == null || hex.isBlank();
        Integer argb;
        if (clear) {
            // Clearing the edge is refused before the config is read, so nothing changes.
            if ("edge".equals(ch))
                return class_2561.method_43471("chestlocator.command.color.edge_required");
            argb = null;
        } else {
            // The "#" is added only when absent, so "ff8800" and "#ff8800" reach HexColors.parse
            // identically; a null result means the text did not parse.
            argb = HexColors.parse(hex.startsWith("#") ? hex : "#" + hex);
            if (argb == null)
                return class_2561.method_43469("chestlocator.command.color.invalid", hex);
        }

        LocatorConfig current = ChestLocator.config();
        TargetConfig tc = current.targets().get(targetId);
        // This catches an id that passed ID_SET but is absent from the live config; unlike
        // setEnabled, colorSet does not fall back to DEFAULTS here.
        if (tc == null)
            return class_2561.method_43469("chestlocator.command.unknown_target", targetId);

        List<TierStyle> tiers = new ArrayList<>(tc.tiers());
        // Pads a short tier list from the defaults so tiers.get(tierIndex) stays in range. Each
        // added entry is the default at index tiers.size() at that moment, so a one-tier list
        // gains default tiers 1 and 2 in their own positions.
        while (tiers.size() < TIERS.size())
            tiers.add(ChestLocatorTargets.DEFAULTS.get(targetId).tiers().get(tiers.size()));
        TierStyle old = tiers.get(tierIndex);
        TierStyle next = switch (ch) {
            // Each branch copies every other field from old, so only the chosen channel changes.
            case "edge" -> new TierStyle(old.maxDistance(), argb, old.edgeWidth(),
                old.outlineArgb(), old.outlineWidth(), old.fillArgb());
            case "outline" -> new TierStyle(old.maxDistance(), old.edgeArgb(), old.edgeWidth(),
                argb, argb == null ? 0f : Math.max(old.outlineWidth(), 1f), old.fillArgb());
            case "fill" -> new TierStyle(old.maxDistance(), old.edgeArgb(), old.edgeWidth(),
                old.outlineArgb(), old.outlineWidth(), argb);
            // Never reached, because ch has already been checked against CHANNELS, which holds
            // exactly the three cases above.
            default -> old;
        };
        tiers.set(tierIndex, next);

        // Copying the live map keeps every other target and its order; only targetId is replaced.
        Map<String, TargetConfig> map = new LinkedHashMap<>(current.targets());
        map.put(targetId, tc.withTiers(tiers));
        ChestLocator.applyConfig(current.withTargets(map));
        ChestLocator.saveConfig();

        // The message shows the value as HexColors.format renders it, not the raw input.
        String shown = argb == null ? "none" : HexColors.format(argb);
        return class_2561.method_43469("chestlocator.command.color.set", targetId, tierName, ch, shown);
    }

    private static class_2561 setEnabled(String targetId, boolean enable) {
        if (!ChestLocatorTargets.ID_SET.contains(targetId))
            return class_2561.method_43469("chestlocator.command.unknown_target", targetId);
        LocatorConfig current = ChestLocator.config();
        // A target missing from the live config is built from its DEFAULTS entry, so enable or
        // disable can add it.
        TargetConfig tc = current.targets().getOrDefault(targetId, ChestLocatorTargets.DEFAULTS.get(targetId));
        Map<String, TargetConfig> map = new LinkedHashMap<>(current.targets());
        map.put(targetId, tc.withEnable(enable));
        ChestLocator.applyConfig(current.withTargets(map));
        ChestLocator.saveConfig();
        return class_2561.method_43469(enable ? "chestlocator.command.target.on" : "chestlocator.command.target.off",
            targetId);
    }

    private static int tierIndex(String name) {
        // These indices must match the order of TIERS, which colorSet pads against; an unknown
        // name gives -1, which colorSet rejects.
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "short" -> 0;
            case "close" -> 1;
            case "far" -> 2;
            default -> -1;
        };
    }

    // ------------------------------------------------------------------
    // Brigadier suggestion providers
    // ------------------------------------------------------------------

    public static CompletableFuture<Suggestions> suggestTargets(SuggestionsBuilder builder) {
        return suggest(ChestLocatorTargets.IDS, builder);
    }

    public static CompletableFuture<Suggestions> suggestTiers(SuggestionsBuilder builder) {
        return suggest(TIERS, builder);
    }

    public static CompletableFuture<Suggestions> suggestChannels(SuggestionsBuilder builder) {
        return suggest(CHANNELS, builder);
    }

    public static CompletableFuture<Suggestions> suggest(List<String> values, SuggestionsBuilder builder) {
        // The match is case-insensitive on both sides and suggestions keep their stored spelling,
        // so "C" offers "close"; empty input matches every value.
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String v : values) if (v.toLowerCase(Locale.ROOT).startsWith(remaining)) builder.suggest(v);
        return builder.buildFuture();
    }
}
