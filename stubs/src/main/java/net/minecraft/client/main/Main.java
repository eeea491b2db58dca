// Stand-in for the game's launcher (the host): does the mod loaders' and the game's part and no
// more. Arguments: [--multiplayer] <mod jar>...; then it reads commands from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.framegraph.FramePass;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.FramePassManager;
import net.minecraftforge.client.event.AddFramePassEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.fml.common.Mod;

public final class Main {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final class_1937 WORLD = new class_1937();
    private static final class_1297 PLAYER = new class_1297(class_1299.byId("minecraft:player", 0.6f, 1.8f), 0, 64, 0);
    private static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = message -> System.out.println("[chat] " + message.getString());

    private Main() {}

    /**
     * The game's own main parses launch options and starts the client; this one loads the mod jars
     * named in args, posts one login, then runs one command per input line until the input ends or
     * a line reads quit.
     */
    public static void main(String[] args) throws Exception {
        List<String> jars = new ArrayList<>(List.of(args));
        CLIENT.integratedServer = !jars.remove("--multiplayer");
        CLIENT.field_1687 = WORLD;
        CLIENT.field_1724 = PLAYER;
        List<URL> urls = new ArrayList<>();
        for (String jar : jars) urls.add(new File(jar).toURI().toURL());
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), Main.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        // Loading mods is the mod loaders' work in the game, not Main's; here each jar is
        // finished, Fabric entrypoints first and then its @Mod classes, before the next jar
        // starts.
        for (String jar : jars) startMods(jar, loader);
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) {
            callback.register(COMMANDS);
        }
        ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        printChat();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            try {
                run(line.stripLeading());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            printChat();
        }
    }

    /** Loads a jar's language files, starts its Fabric client entrypoints, then its @Mod classes. */
    private static void startMods(String jar, ClassLoader loader) throws Exception {
        try (JarFile file = new JarFile(jar)) {
            JarEntry meta = file.getJarEntry("fabric.mod.json");
            if (meta != null) {
                JsonElement json = JsonParser.parseReader(
                    new InputStreamReader(file.getInputStream(meta), StandardCharsets.UTF_8));
                JsonElement entrypoints = json.getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints != null && entrypoints.getAsJsonObject().has("client")) {
                    for (JsonElement name : entrypoints.getAsJsonObject().getAsJsonArray("client")) {
                        ((ClientModInitializer) Class.forName(name.getAsString(), true, loader)
                            .getConstructor().newInstance()).onInitializeClient();
                    }
                }
            }
            for (JarEntry entry : Collections.list(file.entries())) {
                String name = entry.getName();
                if (name.matches("assets/[^/]+/lang/en_us\\.json")) {
                    Language.load(new InputStreamReader(file.getInputStream(entry), StandardCharsets.UTF_8));
                }
                if (!name.endsWith(".class")) continue;
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
        }
    }

    private static void run(String line) {
        String[] words = line.strip().split("\\s+");
        class_437 screen = CLIENT.field_1755;
        switch (words[0]) {
            case "/setblock" -> setBlock(new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                Integer.parseInt(words[3])), words[4]);
            // Every summoned entity gets a 0.98 by 0.7 box, whatever its id, unlike the game,
            // where each entity type has its own size.
            case "/summon" -> WORLD.entities.add(new class_1297(class_1299.byId(words[1], 0.98f, 0.7f),
                Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "/tp" -> PLAYER.moveTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "tab" -> System.out.println(String.join(" ", COMMANDS.getCompletionSuggestions(
                line.substring(3).stripLeading().replaceFirst("^/", ""), SOURCE).join().getList()));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    // A tick here only calls the end-of-tick listeners; nothing in the world moves
                    // on.
                    for (ClientTickEvents.EndTick tick : ClientTickEvents.END_CLIENT_TICK.listeners) tick.onEndTick(CLIENT);
                }
            }
            case "frame" -> frame(words.length > 1 ? Float.parseFloat(words[1]) : 1f);
            case "screen" -> printScreen(screen);
            case "click" -> screen.children.get(Integer.parseInt(words[1])).click();
            case "type" -> {
                String[] parts = line.split("\\s+", 3);
                ((class_342) screen.children.get(Integer.parseInt(words[1]))).method_1852(parts.length > 2 ? parts[2] : "");
            }
            case "esc" -> screen.method_25419();
            case "logout" -> {
                ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                CLIENT.field_1687 = null;
                CLIENT.field_1724 = null;
            }
            case "login" -> {
                CLIENT.field_1687 = WORLD;
                CLIENT.field_1724 = PLAYER;
                ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
            }
            case "" -> { }
            default -> {
                line = line.strip();
                if (!line.startsWith("/")) {
                    System.out.println("unknown command: " + line);
                    return;
                }
                try {
                    COMMANDS.execute(line.substring(1), SOURCE);
                } catch (CommandSyntaxException e) {
                    System.out.println("[chat] " + e.getMessage());
                }
            }
        }
    }

    /** {@code /setblock}'s block: an id with optional [type=…,facing=…]. */
    private static void setBlock(class_2338 pos, String block) {
        Map<String, String> props = new HashMap<>();
        int bracket = block.indexOf('[');
        if (bracket >= 0) {
            for (String pair : block.substring(bracket + 1, block.length() - 1).split(",")) {
                String[] kv = pair.split("=", 2);
                props.put(kv[0].strip(), kv[1].strip());
            }
            block = block.substring(0, bracket);
        }
        // Unlike the game's /setblock, only these container blocks and air are known; any other id
        // throws.
        class_2586 entity = switch (block.replaceFirst("^minecraft:", "")) {
            case "chest" -> new class_2595();
            case "trapped_chest" -> new class_2646();
            case "ender_chest" -> new class_2611();
            case "shulker_box" -> new class_2627();
            case "barrel" -> new class_3719();
            case "air" -> null;
            default -> throw new IllegalArgumentException("unknown block " + block);
        };
        class_2680 state = entity instanceof class_2595
            ? new class_2680(new class_2281(), Map.of(
                class_2281.field_10770, class_2745.byName(props.getOrDefault("type", "single")),
                class_2281.FACING, Direction.valueOf(props.getOrDefault("facing", "north").toUpperCase(Locale.ROOT))))
            : entity == null ? class_2680.AIR : new class_2680(block, Map.of());
        WORLD.setBlock(pos, state, entity);
    }

    /** Renders the open screen once and prints each widget. */
    private static void printScreen(class_437 screen) {
        if (screen == null) {
            System.out.println("no screen open");
            return;
        }
        for (int i = 0; i < screen.children.size(); i++) {
            class_339 widget = screen.children.get(i);
            class_332 context = new class_332();
            widget.render(context);
            StringBuilder out = new StringBuilder(i + " " + switch (widget.getClass().getSimpleName()) {
                case "class_4185" -> "button";
                case "class_7077" -> "link";
                case "class_7842" -> "text";
                case "class_342" -> "field";
                default -> widget.getClass().getSimpleName();
            });
            out.append(" \"").append(widget.getMessage().getString()).append('"');
            if (widget instanceof class_342 field) out.append(" text=\"").append(field.getText()).append('"');
            if (widget.getMessage() instanceof class_5250 text && text.formatting != null) {
                out.append(String.format(" colour #%06X", text.formatting.rgb));
            }
            for (int[] fill : context.fills) out.append(String.format(" paints #%08X", fill[4]));
            if (!widget.isActive() && !(widget instanceof class_7842)) out.append(" (inactive)");
            System.out.println(out);
        }
    }

    /** Renders one frame with the camera at the player: Fabric's world-render event, then every Forge
     *  frame pass; prints each segment and face drawn, in world coordinates. */
    private static void frame(float partialTick) {
        class_243 eye = CLIENT.field_1724 == null ? null : CLIENT.field_1724.method_30950(partialTick);
        Vec3 camera = eye == null ? null : new Vec3(eye.field_1352, eye.field_1351, eye.field_1350);
        if (eye != null) {
            for (WorldRenderEvents.Last last : WorldRenderEvents.LAST.listeners) {
                last.onLast(new WorldRenderEvents.WorldRenderContext(eye, partialTick));
            }
        }
        AddFramePassEvent passes = AddFramePassEvent.BUS.post(new AddFramePassEvent());
        LevelTargetBundle bundle = new LevelTargetBundle();
        for (FramePassManager.PassDefinition pass : passes.passes.values()) {
            pass.extracts(bundle, new FramePass());
            LevelRenderState state = new LevelRenderState();
            state.cameraRenderState.pos = camera;
            pass.executes(state);
        }
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        int count = 0;
        for (VertexConsumer buffer : buffers.drawn) {
            int n = buffer.type.verticesPerPrimitive();
            for (int i = 0; i + n <= buffer.vertices.size(); i += n) {
                VertexConsumer.Vertex first = buffer.vertices.get(i);
                StringBuilder out = new StringBuilder(String.format(Locale.ROOT, "%s #%06X%02X",
                    buffer.type.name(), first.argb & 0xFFFFFF, first.argb >>> 24));
                if (n == 2) out.append(String.format(Locale.ROOT, " width %.1f", first.width));
                for (VertexConsumer.Vertex v : buffer.vertices.subList(i, i + n)) {
                    // Vertices are stored relative to the camera, so adding the camera back prints
                    // world coordinates.
                    out.append(String.format(Locale.ROOT, " (%.2f %.2f %.2f)",
                        v.x + camera.x, v.y + camera.y, v.z + camera.z));
                }
                System.out.println(out);
                count++;
            }
        }
        // Clearing keeps each frame's output to what that frame drew.
        buffers.drawn.clear();
        System.out.println("frame: " + count + " drawn");
    }

    private static void printChat() {
        List<Component> chat = Minecraft.getInstance().gui.getChat().messages;
        for (Component message : chat) System.out.println("[chat] " + message.getString());
        // The game keeps chat history; here printed messages are dropped, so each one prints once.
        chat.clear();
    }
}
