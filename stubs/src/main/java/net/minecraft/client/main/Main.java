// Stand-in for the game's launcher (the host): does the mod loaders' and the game's part and no
// more. Arguments: [--multiplayer] <mod jar>...; then it reads commands from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.framegraph.FramePass;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.Language;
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
    private static Vec3 player = new Vec3(0, 64, 0);
    private static boolean inWorld = true;

    private Main() {}

    public static void main(String[] args) throws Exception {
        List<String> jars = new ArrayList<>(List.of(args));
        jars.remove("--multiplayer");
        List<URL> urls = new ArrayList<>();
        for (String jar : jars) urls.add(new File(jar).toURI().toURL());
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), Main.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        for (String jar : jars) startMods(jar, loader);
        ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        printChat();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            try {
                run(line.strip());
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
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "frame" -> frame(words.length > 1 ? Float.parseFloat(words[1]) : 1f);
            case "logout" -> {
                ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                inWorld = false;
            }
            case "login" -> {
                inWorld = true;
                ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
            }
            case "" -> { }
            default -> System.out.println("unknown command: " + line);
        }
    }

    /** Renders one frame: every Forge frame pass with the camera at the player; prints what is drawn. */
    private static void frame(float partialTick) {
        Vec3 camera = inWorld ? player : null;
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
                    out.append(String.format(Locale.ROOT, " (%.2f %.2f %.2f)",
                        v.x + camera.x, v.y + camera.y, v.z + camera.z));
                }
                System.out.println(out);
                count++;
            }
        }
        buffers.drawn.clear();
        System.out.println("frame: " + count + " drawn");
    }

    private static void printChat() {
        List<Component> chat = Minecraft.getInstance().gui.getChat().messages;
        for (Component message : chat) System.out.println("[chat] " + message.getString());
        chat.clear();
    }
}
