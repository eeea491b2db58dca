/*
 * Fabric client entry point that wires the mod into the game loop: it loads the config, registers
 * the /chestlocator command tree and hooks two events. At the end of each client tick it first
 * opens any options screen the command queued, then runs the block scan. After each world render
 * it draws the frame from the render context's camera position and tick delta. Every subcommand
 * except options forwards to ChestLocatorCommands and echoes the returned message as feedback.
 */
package com.github.calberex.chestlocator;

import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.greedyString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

import com.github.calberex.chestlocator.command.ChestLocatorCommands;
import com.github.calberex.chestlocator.gui.ChestLocatorGui;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Fabric client entry point: loads the config, registers {@code /chestlocator}, and hooks the scan. */
public final class ChestLocatorClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Loaded before the listeners are registered, so the first tick and frame already use the
        // saved config.
        ChestLocator.loadConfig();
        ClientCommandRegistrationCallback.EVENT.register(ChestLocatorClient::registerCommands);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The options command only queues the screen; this poll opens it on the following
            // tick, as the test shows.
            ChestLocatorGui.pollPendingScreen(client);
            ChestLocator.scanBlocks(client);
        });
        WorldRenderEvents.LAST.register(context ->
            ChestLocator.renderFrame(class_310.method_1551(), context.cameraPos(), context.tickDelta()));
    }

    /**
     * Brigadier only suggests target ids, tiers and channels; any word is still accepted, and
     * ChestLocatorCommands answers bad values with an error message (tier near, for example, gives
     * color.bad_tier). hex uses greedyString because word() stops at characters such as '#', so
     * "#fff000" and "none" both reach colorSet as typed.
     */
    static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(literal("chestlocator")
            .then(literal("toggle").executes(c -> reply(c, ChestLocatorCommands.toggleVisible())))
            .then(literal("clear").executes(c -> reply(c, ChestLocatorCommands.clear())))
            .then(literal("enable").then(target().executes(c -> reply(c, ChestLocatorCommands.enable(getString(c, "target"))))))
            .then(literal("disable").then(target().executes(c -> reply(c, ChestLocatorCommands.disable(getString(c, "target"))))))
            .then(literal("color")
                .then(literal("list").executes(c -> reply(c, ChestLocatorCommands.colorList())))
                .then(literal("reset").executes(c -> reply(c, ChestLocatorCommands.colorReset())))
                .then(literal("set").then(target()
                    .then(argument("tier", word()).suggests((c, b) -> ChestLocatorCommands.suggestTiers(b))
                        .then(argument("channel", word()).suggests((c, b) -> ChestLocatorCommands.suggestChannels(b))
                            .then(argument("hex", greedyString()).executes(c -> reply(c, ChestLocatorCommands.colorSet(
                                getString(c, "target"), getString(c, "tier"), getString(c, "channel"),
                                getString(c, "hex"))))))))))
            .then(literal("options").executes(c -> {
                // Reports success without any feedback; the screen itself opens on a later tick.
                ChestLocatorGui.openOptions();
                return 1;
            })));
    }

    private static RequiredArgumentBuilder<FabricClientCommandSource, String> target() {
        // Builds a new node on each call, because every branch that takes a target argument needs
        // its own.
        return argument("target", word()).suggests((c, b) -> ChestLocatorCommands.suggestTargets(b));
    }

    private static int reply(CommandContext<FabricClientCommandSource> context, class_2561 message) {
        // Returning 1 reports one success to Brigadier for every command that replies, error
        // replies included.
        context.getSource().sendFeedback(message);
        return 1;
    }
}
