/*
 * End-to-end checks of the client mod: the real initializer runs once, its registered command
 * listeners are replayed into a local dispatcher, and every feedback message is captured as a
 * string. frame() stands in for the game loop by calling the registered tick and render listeners
 * directly, then reads the keys of the "chestlocator" scene. ChestLocator's state is static and
 * shared by all tests, so each test starts from a new world with the player at (0, 64, 0),
 * singleplayer on, colours reset and chest enabled.
 */
package com.github.calberex.chestlocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.calberex.chestlocator.core.config.ChestLocatorTargets;
import com.github.calberex.chestlocator.scan.ContainerClassifier;
import com.github.calberex.chestlocator.scan.MinecartClassifier;
import com.github.calberex.hlocator.core.config.LocatorConfigIO;
import com.github.calberex.hlocator.gui.LocatorOptionsScreen;
import com.github.calberex.hoverlay.HOverlay;
import com.github.calberex.hoverlay.core.scene.Scene;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.Direction;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2611;
import net.minecraft.class_2627;
import net.minecraft.class_2646;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_310;
import net.minecraft.class_3719;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChestLocatorClientTest {
    /**
     * The same file ChestLocator.configFile resolves, so the tests can delete or reload what the
     * commands write.
     */
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("chestlocator.json");
    static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    static final List<String> CHAT = new ArrayList<>();
    /**
     * Feedback is recorded as getString of each message; the assertions compare translation keys,
     * which is what these strings hold here.
     */
    static final FabricClientCommandSource SOURCE = message -> CHAT.add(message.getString());
    final class_310 client = class_310.method_1551();
    final Scene scene = HOverlay.scene("chestlocator");

    @BeforeAll
    static void start() throws Exception {
        // Deleted before initialization so that loadConfig starts from the defaults rather than
        // from a file left by an earlier run.
        Files.deleteIfExists(CONFIG);
        new ChestLocatorClient().onInitializeClient();
        // Nothing registers these commands during a test, so each listener is invoked with
        // DISPATCHER by hand.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(DISPATCHER));
    }

    @BeforeEach
    void world() throws Exception {
        client.field_1687 = new class_1937();
        client.field_1724 = new class_1297(class_1299.byId("minecraft:player", 0.6f, 1.8f), 0, 64, 0);
        client.integratedServer = true;
        // Config changes persist across tests, so the colours and chest's enable flag are restored
        // before each one; visibility is not reset here.
        run("chestlocator color reset");
        run("chestlocator enable chest");
    }

    private static String run(String command) throws CommandSyntaxException {
        DISPATCHER.execute(command, SOURCE);
        // Returns the newest feedback line; a command that sends none would return an older one.
        return CHAT.get(CHAT.size() - 1);
    }

    private void place(int x, int z, class_2586 entity, class_2745 type) {
        // Every placed block uses the same chest block state facing north: the block entity passed
        // in decides the target id, and type sets the chest-type property.
        client.field_1687.setBlock(new class_2338(x, 64, z), new class_2680(new class_2281(),
            Map.of(class_2281.field_10770, type, class_2281.FACING, Direction.NORTH)), entity);
    }

    /** One client tick and one frame with the camera at the player; the boxes drawn by key, outlines left out. */
    private List<String> frame() {
        // The tick must run before the frame, because renderFrame draws the block targets the
        // tick's scan stored.
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(t -> t.onEndTick(client));
        WorldRenderEvents.LAST.listeners.forEach(l -> l.onLast(new WorldRenderEvents.WorldRenderContext(new class_243(0, 64, 0), 1f)));
        // Keys have the form id@centre x,y,z, plus an extra "#outline" key for tiers that draw an
        // outline; sorting makes the comparison independent of scene order.
        return scene.entries().keySet().stream().filter(k -> !k.endsWith("#outline")).sorted().toList();
    }

    @Test
    void oneBoxPerContainerInRangeStyledByTier() {
        // Camera and player sit at (0, 64, 0), and the tiers end at 8, 24 and 48. The two halves
        // at x -6 and -5 give one box centred on x -5.0. The block entity at x 100 is past 48 and
        // the hopper minecart is not a chest minecart, so neither appears. The chest minecart at
        // (2, -2) is keyed by its own position, 2.0 and -2.0, not by a block centre.
        place(3, 0, new class_2595(), class_2745.SINGLE);
        place(-5, 2, new class_2646(), class_2745.SINGLE);
        place(-6, -4, new class_2595(), class_2745.field_12574);
        place(-5, -4, new class_2595(), class_2745.field_12571);
        place(0, 10, new class_2611(), class_2745.SINGLE);
        place(20, 0, new class_2627(), class_2745.SINGLE);
        place(0, -30, new class_3719(), class_2745.SINGLE);
        place(100, 0, new class_3719(), class_2745.SINGLE);
        client.field_1687.entities.add(new class_1297(class_1299.byId("minecraft:chest_minecart", 1, 1), 2, 64, -2));
        client.field_1687.entities.add(new class_1297(class_1299.byId("minecraft:hopper_minecart", 1, 1), -2, 64, 2));
        assertEquals(List.of("barrel@0.5,64.5,-29.5", "chest@-5.0,64.5,-3.5", "chest@3.5,64.5,0.5",
            "ender_chest@0.5,64.5,10.5", "minecart_chest@2.0,64.5,-2.0", "shulker_box@20.5,64.5,0.5",
            "trapped_chest@-4.5,64.5,2.5"), frame());
        // The chest about 3.5 away is in the short tier, whose fill is alpha 0x30 over the chest
        // colour.
        assertEquals(0x30E0A040, scene.entries().get("chest@3.5,64.5,0.5").style().fillArgb());
        // The shulker box about 20.5 away falls in the close tier, which still has an outline.
        assertTrue(scene.entries().containsKey("shulker_box@20.5,64.5,0.5#outline"));
        // The barrel about 29.5 away is in the far tier: a paler edge, 0xA0A07040, and no outline
        // entry.
        assertEquals(0xA0A07040, scene.entries().get("barrel@0.5,64.5,-29.5").style().lineArgb());
        assertFalse(scene.entries().containsKey("barrel@0.5,64.5,-29.5#outline"));
    }

    @Test
    void toggleClearAndSingleplayerGate() throws Exception {
        place(3, 0, new class_2595(), class_2745.SINGLE);
        assertEquals("chestlocator.command.visible.off", run("chestlocator toggle"));
        // Hidden: toggleVisible emptied the scene, and the frame does not refill it.
        assertEquals(List.of(), frame());
        assertEquals("chestlocator.command.visible.on", run("chestlocator toggle"));
        // Shown again, the next tick rescans and the chest reappears.
        assertEquals(1, frame().size());
        assertEquals("chestlocator.command.clear", run("chestlocator clear"));
        assertTrue(scene.entries().isEmpty());
        client.integratedServer = false;
        // With integratedServer false, the command answers with hlocator.singleplayer_only, and
        // the frame draws nothing because scanning is gated as well.
        assertEquals("hlocator.singleplayer_only", run("chestlocator toggle"));
        assertEquals(List.of(), frame());
    }

    @Test
    void targetAndColourCommandsChangeDrawingAndPersist() throws Exception {
        place(3, 0, new class_2595(), class_2745.SINGLE);
        assertEquals("chestlocator.command.target.off", run("chestlocator disable chest"));
        assertEquals(List.of(), frame());
        // Commands save at once: reading the file back shows chest disabled.
        assertFalse(LocatorConfigIO.load(CONFIG, ChestLocatorTargets.DEFAULTS).targets().get("chest").enable());
        run("chestlocator enable chest");
        // The hex is read as RRGGBBAA, so 00ff0080 becomes ARGB 0x8000FF00.
        assertEquals("chestlocator.command.color.set", run("chestlocator color set chest short edge 00ff0080"));
        // fill accepts none, while edge none is refused below with edge_required.
        run("chestlocator color set chest short fill none");
        frame();
        Scene.Entry chest = scene.entries().get("chest@3.5,64.5,0.5");
        assertEquals(0x8000FF00, chest.style().lineArgb());
        assertNull(chest.style().fillArgb());
        // Reloading from disk proves the colour change was saved, not only applied.
        ChestLocator.loadConfig();
        assertEquals(0x8000FF00, ChestLocator.config().targets().get("chest").tiers().get(0).edgeArgb());
        assertEquals("chestlocator.command.color.reset", run("chestlocator color reset"));
        // reset restores chest to exactly its default, every tier included.
        assertEquals(ChestLocatorTargets.DEFAULTS.get("chest"), ChestLocator.config().targets().get("chest"));

        assertEquals("chestlocator.command.unknown_target", run("chestlocator enable box"));
        // The tier names are short, close and far, so near is rejected.
        assertEquals("chestlocator.command.color.bad_tier", run("chestlocator color set chest near edge #fff000"));
        assertEquals("chestlocator.command.color.bad_channel", run("chestlocator color set chest short glow #fff000"));
        // #12 has too few digits to be a colour.
        assertEquals("chestlocator.command.color.invalid", run("chestlocator color set chest short edge #12"));
        assertEquals("chestlocator.command.color.edge_required", run("chestlocator color set chest short edge none"));
        assertEquals("chestlocator.command.color.list", run("chestlocator color list"));
    }

    @Test
    void tabSuggestsIdsThenTiersThenChannels() {
        // Suggestions follow IDS order, then the tier names in band order, then the channels
        // filtered by the typed prefix.
        assertEquals(ChestLocatorTargets.IDS, suggest("chestlocator color set "));
        assertEquals(List.of("short", "close", "far"), suggest("chestlocator color set chest "));
        assertEquals(List.of("outline"), suggest("chestlocator color set chest short o"));
    }

    private static List<String> suggest(String input) {
        return DISPATCHER.getCompletionSuggestions(input, SOURCE).join().getList();
    }

    @Test
    void optionsOpenOnTheNextTickAndDoneSaves() throws Exception {
        Files.deleteIfExists(CONFIG);
        // The command only queues the screen: nothing is open until a tick runs, and closing the
        // screen writes the config file deleted above.
        run("chestlocator options");
        assertNull(client.field_1755);
        frame();
        assertInstanceOf(LocatorOptionsScreen.class, client.field_1755);
        client.field_1755.method_25419();
        assertNull(client.field_1755);
        assertTrue(Files.exists(CONFIG));
    }

    @Test
    void classifiersTellTrappedChestsAndOnlyChestMinecarts() {
        class_1937 world = client.field_1687;
        place(1, 1, new class_2646(), class_2745.SINGLE);
        class_2338 pos = new class_2338(1, 64, 1);
        // The id depends on the block entity passed, not on the block at pos; a plain block entity
        // yields null.
        assertEquals("trapped_chest", ContainerClassifier.INSTANCE.classify(world, pos, new class_2646()).targetId());
        assertEquals("chest", ContainerClassifier.INSTANCE.classify(world, pos, new class_2595()).targetId());
        assertNull(ContainerClassifier.INSTANCE.classify(world, pos, new class_2586()));
        MinecartClassifier carts = new MinecartClassifier();
        // Only the exact type id minecraft:chest_minecart counts: the hopper cart and the same
        // path in another namespace both give null.
        assertEquals("minecart_chest",
            carts.classify(new class_1297(class_1299.byId("minecraft:chest_minecart", 1, 1), 0, 0, 0)).targetId());
        assertNull(carts.classify(new class_1297(class_1299.byId("minecraft:hopper_minecart", 1, 1), 0, 0, 0)));
        assertNull(carts.classify(new class_1297(class_1299.byId("other:chest_minecart", 1, 1), 0, 0, 0)));
    }
}
