/*
 * Keeps the locator's client state in static fields and turns scan results into the "chestlocator"
 * overlay scene. On each client tick, scanBlocks stores the block-entity targets found around
 * field_1724 in blockTargets. On each rendered frame, renderFrame copies those, adds the chest
 * minecarts found at that frame's partial tick, and replaces the scene with LocatorBridge's
 * entries for the camera. The config is read, replaced and written through LocatorConfigIO. Hiding
 * or clearing empties both blockTargets and the scene.
 */
package com.github.calberex.chestlocator;

import com.github.calberex.chestlocator.core.config.ChestLocatorTargets;
import com.github.calberex.chestlocator.scan.ContainerClassifier;
import com.github.calberex.chestlocator.scan.MinecartClassifier;
import com.github.calberex.hlocator.client.SingleplayerGate;
import com.github.calberex.hlocator.core.bridge.LocatorBridge;
import com.github.calberex.hlocator.core.config.LocatorConfig;
import com.github.calberex.hlocator.core.config.LocatorConfigIO;
import com.github.calberex.hlocator.core.scan.DetectedTarget;
import com.github.calberex.hlocator.scan.ChunkAreaScanner;
import com.github.calberex.hoverlay.HOverlay;
import com.github.calberex.hoverlay.core.math.Vec3d;
import com.github.calberex.hoverlay.core.scene.Scene;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's state: its config, whether the highlights are shown, and the scan that fills its
 * hoverlay scene (block entities each client tick, chest minecarts each frame).
 */
public final class ChestLocator {
    public static final String MOD_ID = "chestlocator";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * One shared instance: renderFrame sets its partial tick right before each entity scan, so the
     * value it holds always belongs to the current frame.
     */
    private static final MinecartClassifier MINECARTS = new MinecartClassifier();
    /**
     * Until loadConfig runs, this holds sanitize(null, DEFAULTS), the same value load returns for
     * a missing or unreadable file. These fields are volatile so that a replacement made on one
     * thread is seen by the others.
     */
    private static volatile LocatorConfig config = LocatorConfigIO.sanitize(null, ChestLocatorTargets.DEFAULTS);
    private static volatile boolean visible = true;
    /**
     * Replaced as a whole on each scan and never changed in place; renderFrame reuses it on every
     * frame until the next tick.
     */
    private static volatile List<DetectedTarget> blockTargets = List.of();

    private ChestLocator() {}

    private static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
    }

    /** Reads {@code config/chestlocator.json}, falling back to the defaults. */
    public static void loadConfig() {
        config = LocatorConfigIO.load(configFile(), ChestLocatorTargets.DEFAULTS);
    }

    public static LocatorConfig config() {
        return config;
    }

    /**
     * Takes the value as given, without sanitizing or saving it; call saveConfig to persist it.
     */
    public static void applyConfig(LocatorConfig next) {
        config = next;
    }

    public static void saveConfig() {
        try {
            LocatorConfigIO.save(configFile(), config);
        } catch (IOException e) {
            LOGGER.warn("chestlocator: config not saved ({})", e.toString());
        }
    }

    /** Shows or hides the highlights; hidden, the scene is emptied and not refilled. Returns the new state. */
    public static boolean toggleVisible() {
        visible = !visible;
        // The scene must be emptied here because scanBlocks and renderFrame return early while
        // hidden, which would leave the last boxes drawn.
        if (!visible) clearScene();
        return visible;
    }

    public static void clearScene() {
        // Dropping blockTargets as well keeps the next frame from redrawing the old block boxes
        // before a tick rescans.
        blockTargets = List.of();
        scene().clear();
    }

    private static Scene scene() {
        return HOverlay.scene(MOD_ID);
    }

    private static boolean active(class_310 client) {
        // Both fields are dereferenced by the scans, so a null in either, a hidden state or a
        // refused SingleplayerGate skips the work and leaves the scene untouched.
        return visible && SingleplayerGate.allow(client) && client.field_1687 != null && client.field_1724 != null;
    }

    /** Client tick: the block-entity scan around the player. */
    public static void scanBlocks(class_310 client) {
        if (!active(client)) return;
        // maxScanRadius sets the search distance; CoreTest shows it is 0 when the config is
        // disabled, and a radius of 0 finds nothing.
        blockTargets = ChunkAreaScanner.scanBlockEntities(client.field_1687, client.field_1724.method_19538(),
            config.maxScanRadius(), ContainerClassifier.INSTANCE);
    }

    /** Rendered frame: the chest minecarts at the frame's partial tick, then the scene rebuilt for the camera. */
    public static void renderFrame(class_310 client, class_243 camera, float partialTick) {
        if (!active(client)) return;
        MINECARTS.setPartialTick(partialTick);
        // Copied so that appending minecarts leaves blockTargets unchanged for the frames that
        // follow.
        List<DetectedTarget> targets = new ArrayList<>(blockTargets);
        targets.addAll(ChunkAreaScanner.scanEntities(client.field_1687, client.field_1724.method_19538(),
            config.maxScanRadius(), MINECARTS));
        // The scene's entries become exactly the map build returns; disabled targets, unknown ids
        // and targets beyond every tier are left out of it, as CoreTest shows.
        scene().set(LocatorBridge.build(targets, config,
            new Vec3d(camera.field_1352, camera.field_1351, camera.field_1350)));
    }
}
