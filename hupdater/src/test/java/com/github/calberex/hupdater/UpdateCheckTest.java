/*
 * Exercises UpdateService against a local JDK HttpServer. serve publishes a body and points the
 * URL property at it, and check runs one blocking check for Minecraft 26.1. stop shuts the server
 * down and clears the property after each test. Assertions read the collected log lines, the
 * HUpdater lookup and the chat messages posted on login.
 */
package com.github.calberex.hupdater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.calberex.hupdater.api.HUpdater;
import com.github.calberex.hupdater.internal.UpdateLog;
import com.github.calberex.hupdater.internal.UpdateService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UpdateCheckTest {
    final List<String> infos = new ArrayList<>(), warns = new ArrayList<>();
    final UpdateLog log = new UpdateLog() {
        @Override public void info(String s) { infos.add(s); }
        @Override public void warn(String s) { warns.add(s); }
    };
    HttpServer server;
    String userAgent;

    /** Serves {@code body} on 127.0.0.1 and points hupdater.url at it. */
    private void serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/updates.json", exchange -> {
            // Captured so the test can check the header the service sent.
            userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(UpdateService.URL_PROPERTY,
            "http://127.0.0.1:" + server.getAddress().getPort() + "/updates.json");
    }

    private static String feed(String version) {
        // hupdater is listed under 26.1 with the given version; hoverlay appears only under
        // 1.21.8, with no note or url.
        return "{\"26.1\": {\"hupdater\": {\"version\": \"" + version + "\", \"note\": \"New\", \"url\": \"https://h/u\"}},"
            + " \"1.21.8\": {\"hoverlay\": {\"version\": \"9\"}}}";
    }

    private void check() {
        UpdateService.getInstance().checkForUpdates("26.1", "hupdater/1.0.0", log).join();
    }

    @AfterEach
    void stop() {
        if (server != null) server.stop(0);
        System.clearProperty(UpdateService.URL_PROPERTY);
    }

    @Test
    void feedVersionAgainstInstalledOne() throws Exception {
        serve(feed("2.0.0"));
        check();
        assertEquals("hupdater/1.0.0", userAgent);
        // Installed 1.0.0 against the feed's 2.0.0, so an update is available.
        assertTrue(HUpdater.status("hupdater").isAvailable());
        assertTrue(infos.contains("update for hupdater: 1.0.0 -> 2.0.0"), infos::toString);
        // Listed only for another Minecraft version, and not installed: nothing known.
        assertNull(HUpdater.status("hoverlay"));

        // A second server on a new port; the fresh check replaces the statuses, so the same
        // version now reads as up to date.
        serve(feed("1.0.0"));
        check();
        assertFalse(HUpdater.status("hupdater").isAvailable());
        assertTrue(warns.isEmpty());
    }

    @Test
    void missingDownOrBrokenFeedOnlyWarns() throws Exception {
        // No property yet, so only an info line and no warning.
        check();
        assertTrue(infos.get(0).startsWith("no update source"));
        // Malformed JSON gives the first warning, reported as unreadable.
        serve("{not json");
        check();
        serve(feed("2.0.0"));
        // The server is stopped before the check, so the connection fails and gives the second
        // warning.
        server.stop(0);
        check();
        // Exactly two, since the missing property only logs at info.
        assertEquals(2, warns.size(), warns::toString);
        assertTrue(warns.get(0).contains("unreadable"));
    }

    @Test
    void startsOnceAndAnnouncesOnLogin() throws Exception {
        serve(feed("3.0.0"));
        // Constructed twice; a single expected chat line shows the check and the login listener
        // took effect once.
        new HupdaterForge();
        new HupdaterForge();
        // Polls up to 100 times 50 ms, 5 s in all, for the asynchronous check to publish 3.0.0.
        for (int i = 0; i < 100 && !"3.0.0".equals(version()); i++) Thread.sleep(50);
        List<Component> chat = Minecraft.getInstance().gui.getChat().messages;
        // Cleared so that only messages from this login are counted.
        chat.clear();
        ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        assertEquals(List.of("Update for hupdater: 1.0.0 -> 3.0.0: New https://h/u"),
            chat.stream().map(Component::getString).toList());
    }

    private static String version() {
        return HUpdater.status("hupdater") == null ? null : HUpdater.status("hupdater").version();
    }
}
