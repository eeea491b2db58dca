/*
 * Unit tests of the locator core that need no game world: config loading and saving, tier choice
 * by distance, hex colour parsing, and LocatorBridge's mapping of detected targets to scene
 * entries keyed by id and centre.
 */
package com.github.calberex.hlocator.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.calberex.hlocator.core.bridge.LocatorBridge;
import com.github.calberex.hlocator.core.config.LocatorConfig;
import com.github.calberex.hlocator.core.config.LocatorConfigIO;
import com.github.calberex.hlocator.core.config.TargetConfig;
import com.github.calberex.hlocator.core.scan.DetectedTarget;
import com.github.calberex.hlocator.core.style.HexColors;
import com.github.calberex.hlocator.core.style.TierStyle;
import com.github.calberex.hoverlay.core.math.Vec3d;
import com.github.calberex.hoverlay.core.scene.Scene;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreTest {
    static final TierStyle NEAR = new TierStyle(16, 0xFF00FF00, 2f, 0x80FF0000, 1.5f, 0x20FFFFFF);
    static final TierStyle FAR = new TierStyle(32, 0xFF0000FF, 1f, null, 0f, null);
    /**
     * The tiers are given far first, so the test below shows that TargetConfig orders them by
     * distance.
     */
    static final Map<String, TargetConfig> DEFAULTS =
        Map.of("chest", new TargetConfig(true, List.of(FAR, NEAR)));

    @TempDir
    Path dir;

    @Test
    void configRoundTripAndTolerantLoad() throws Exception {
        // The subdirectory does not exist: load returns the sanitized defaults, and save still
        // writes the file.
        Path file = dir.resolve("sub/locator.json");
        assertEquals(LocatorConfigIO.sanitize(null, DEFAULTS), LocatorConfigIO.load(file, DEFAULTS));
        LocatorConfig saved = new LocatorConfig(false, false,
            Map.of("barrel", new TargetConfig(false, false, List.of(NEAR))));
        LocatorConfigIO.save(file, saved);
        LocatorConfig loaded = LocatorConfigIO.load(file, DEFAULTS);
        assertFalse(loaded.enable());
        assertFalse(loaded.seeThrough());
        assertEquals(saved.targets().get("barrel"), loaded.targets().get("barrel"));
        // chest is absent from the saved file yet present after load, so load merges in DEFAULTS
        // for ids the file lacks.
        assertEquals(DEFAULTS.get("chest"), loaded.targets().get("chest"));

        // A tier with only maxDistance and edge is filled in: edge and outline widths of 1, no
        // outline and no fill; a six-digit edge gets alpha FF.
        Files.writeString(file, "{\"enable\": true, \"targets\": {\"chest\": {\"enable\": false,"
            + " \"tiers\": [{\"maxDistance\": 8, \"edge\": \"#FF0000\"}]}}}");
        TargetConfig chest = LocatorConfigIO.load(file, DEFAULTS).targets().get("chest");
        assertFalse(chest.enable());
        assertEquals(new TierStyle(8, 0xFFFF0000, 1f, null, 1f, null), chest.tiers().get(0));

        // Broken JSON, or a single tier without maxDistance, discards the whole file in favour of
        // the defaults rather than just that entry.
        for (String broken : List.of("{oops", "{\"enable\": true, \"targets\": {\"chest\": {\"tiers\": [{\"edge\": \"#FF0000\"}]}}}")) {
            Files.writeString(file, broken);
            assertEquals(LocatorConfigIO.sanitize(null, DEFAULTS), LocatorConfigIO.load(file, DEFAULTS));
        }
    }

    @Test
    void tierChoiceAtBandEdges() {
        TargetConfig chest = DEFAULTS.get("chest");
        assertEquals(List.of(NEAR, FAR), chest.tiers());
        // Each band includes its upper bound: 16 is NEAR, 16.01 is FAR, and past 32 no tier
        // applies, so the target is not drawn.
        assertEquals(NEAR, chest.tierFor(16).orElseThrow());
        assertEquals(FAR, chest.tierFor(16.01).orElseThrow());
        assertEquals(FAR, chest.tierFor(32).orElseThrow());
        assertTrue(chest.tierFor(32.01).isEmpty());
        // Here the scan radius equals the farthest band, 32, and drops to 0 when the config is
        // disabled.
        assertEquals(32, new LocatorConfig(true, DEFAULTS).maxScanRadius());
        assertEquals(0, new LocatorConfig(false, DEFAULTS).maxScanRadius());
    }

    @Test
    void hexParseAndFormat() {
        // Input is trimmed and the '#' is optional; six digits get alpha FF and eight are read as
        // RRGGBBAA, so 11223380 becomes 0x80112233, and format writes the same form back.
        assertEquals(0xFF3366CC, HexColors.parse(" #3366cc "));
        assertEquals(0x80112233, HexColors.parse("11223380"));
        assertEquals("#11223380", HexColors.format(0x80112233));
        // Null, empty, wrong-length and non-hex input all give null, while parseOrDefault returns
        // its fallback instead.
        for (String bad : new String[] {null, "", "#12345", "#GG0000", "#1122334455"}) assertNull(HexColors.parse(bad));
        assertEquals(7, HexColors.parseOrDefault("zz", 7));
    }

    @Test
    void bridgeMapsTargetsToEntries() {
        Vec3d camera = new Vec3d(0, 0, 0);
        DetectedTarget near = DetectedTarget.block("chest", 1, 0, 0);
        // Of these four, the target at 40 is beyond FAR, mystery has no config, and the one at 20
        // uses FAR. Keys give the block centre, so x 1 becomes 1.5.
        List<DetectedTarget> targets = List.of(near, DetectedTarget.block("chest", 40, 0, 0),
            DetectedTarget.block("mystery", 2, 0, 0), DetectedTarget.block("chest", 20, 0, 0));
        LocatorConfig config = new LocatorConfig(true, DEFAULTS);

        Map<String, Scene.Entry> out = LocatorBridge.build(targets, config, camera);
        // Entries keep input order, with each outline entry right after its box.
        assertEquals(List.of("chest@1.5,0.5,0.5", "chest@1.5,0.5,0.5#outline", "chest@20.5,0.5,0.5"),
            List.copyOf(out.keySet()));
        Scene.Entry main = out.get("chest@1.5,0.5,0.5");
        assertEquals(new Vec3d(1, 0, 0), main.shape().min());
        assertEquals(0xFF00FF00, main.style().lineArgb());
        assertEquals(0x20FFFFFF, main.style().fillArgb());
        assertTrue(main.style().seeThrough());
        Scene.Entry outline = out.get("chest@1.5,0.5,0.5#outline");
        // The outline box is the block grown by 0.03 on each side, so its max is 2.03, 1.03, 1.03.
        assertEquals(new Vec3d(2.03, 1.03, 1.03), outline.shape().max());
        assertEquals(0x80FF0000, outline.style().lineArgb());
        assertNull(outline.style().fillArgb());
        // FAR has no fill, so that entry's fill is null as well.
        assertNull(out.get("chest@20.5,0.5,0.5").style().fillArgb());

        // Turning see-through off, either globally or for the target, makes the box solid;
        // disabling the target or the whole config yields no entries at all.
        assertFalse(LocatorBridge.build(List.of(near), config.withSeeThrough(false), camera)
            .get("chest@1.5,0.5,0.5").style().seeThrough());
        LocatorConfig targetSolid = config.withTargets(Map.of("chest", DEFAULTS.get("chest").withSeeThrough(false)));
        assertFalse(LocatorBridge.build(List.of(near), targetSolid, camera).get("chest@1.5,0.5,0.5").style().seeThrough());
        LocatorConfig targetOff = config.withTargets(Map.of("chest", DEFAULTS.get("chest").withEnable(false)));
        assertTrue(LocatorBridge.build(targets, targetOff, camera).isEmpty());
        assertTrue(LocatorBridge.build(targets, config.withEnable(false), camera).isEmpty());
    }
}
