/*
 * Fetches a JSON feed over HTTP on a background task and picks the object keyed by the running
 * Minecraft version. It matches that object against mod ids and versions read from fabric.mod.json
 * and META-INF/mods.toml on the class path. Each installed mod that the feed lists with a version
 * becomes an UpdateStatus, and the finished map replaces the shared volatile snapshot in one
 * write. A failed fetch logs a warning and keeps the previous snapshot.
 */
package com.github.calberex.hupdater.internal;

import com.github.calberex.hupdater.api.UpdateStatus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks the update feed, whose address is the system property {@code hupdater.url}, for the mods
 * installed beside hupdater, and keeps one status per installed mod that the feed lists.
 */
public final class UpdateService {
    public static final String URL_PROPERTY = "hupdater.url";
    private static final UpdateService INSTANCE = new UpdateService();
    /**
     * The lazy [\s\S]*? pairs each modId with the first version assignment after it, across line
     * breaks. find repeats, so a file with two mod blocks gives two pairs.
     */
    private static final Pattern TOML_MOD =
        Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"[\\s\\S]*?version\\s*=\\s*\"([^\"]+)\"");

    private volatile Map<String, UpdateStatus> statuses = Map.of();

    private UpdateService() {}

    public static UpdateService getInstance() {
        return INSTANCE;
    }

    public UpdateStatus status(String modId) {
        // The guard matters before the first check, because the initial Map.of() throws on a null
        // key.
        return modId == null ? null : statuses.get(modId);
    }

    public Map<String, UpdateStatus> statuses() {
        return statuses;
    }

    /** Runs the check off the calling thread; the future completes when it is done. */
    public CompletableFuture<Void> checkForUpdates(String minecraftVersion, String userAgent, UpdateLog log) {
        String url = System.getProperty(URL_PROPERTY);
        // A missing or blank property completes at once with an info line and leaves the statuses
        // untouched.
        if (url == null || url.isBlank()) {
            log.info("no update source (" + URL_PROPERTY + " is not set), no check");
            return CompletableFuture.completedFuture(null);
        }
        // The property is read and stripped here on the caller's thread; the fetch runs on the
        // common pool.
        return CompletableFuture.runAsync(() -> check(url.strip(), minecraftVersion, userAgent, log));
    }

    private void check(String url, String minecraftVersion, String userAgent, UpdateLog log) {
        JsonObject feed;
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .header("User-Agent", userAgent)
                .timeout(Duration.ofSeconds(10))
                .build();
            // A new client for each check, allowing 5 s to connect and 10 s for the response.
            HttpResponse<String> response = HttpClient.newBuilder()
                .connectTimeout(Duration.ofSeconds(5)).build()
                .send(request, HttpResponse.BodyHandlers.ofString());
            // Only 200 is accepted; the client does not follow redirects by default, so a 3xx also
            // warns.
            if (response.statusCode() != 200) {
                log.warn("update feed " + url + " answered " + response.statusCode());
                return;
            }
            // A body that is valid JSON but not an object makes getAsJsonObject throw
            // IllegalStateException, which is caught below as a RuntimeException.
            feed = JsonParser.parseString(response.body()).getAsJsonObject();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        } catch (IOException | RuntimeException e) {
            log.warn("update feed " + url + " unreadable (" + e + ")");
            return;
        }
        JsonElement listed = feed.get(minecraftVersion);
        Map<String, UpdateStatus> found = new LinkedHashMap<>();
        for (Map.Entry<String, String> mod : installedMods(log).entrySet()) {
            // When the feed has no object for this Minecraft version, every mod is skipped and the
            // empty result still replaces the old statuses.
            JsonElement entry = listed instanceof JsonObject mods ? mods.get(mod.getKey()) : null;
            // Entries whose version field is missing or JSON null are skipped; note and url stay
            // optional.
            if (!(entry instanceof JsonObject o) || string(o, "version") == null) continue;
            UpdateStatus status = new UpdateStatus(mod.getValue(), string(o, "version"), string(o, "note"), string(o, "url"));
            found.put(mod.getKey(), status);
            log.info(status.isAvailable()
                ? "update for " + mod.getKey() + ": " + mod.getValue() + " -> " + status.version()
                : mod.getKey() + " " + mod.getValue() + " is up to date");
        }
        if (found.isEmpty()) log.info("the feed lists no installed mod for Minecraft " + minecraftVersion);
        // The single write that publishes the result; the early returns above never reach it.
        statuses = Collections.unmodifiableMap(found);
    }

    private static String string(JsonObject o, String field) {
        JsonElement e = o.get(field);
        // Both a missing field and JSON null read as null.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Installed mod ids and versions, from the mod metadata on the class path. */
    private static Map<String, String> installedMods(UpdateLog log) {
        Map<String, String> mods = new LinkedHashMap<>();
        ClassLoader loader = UpdateService.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                JsonObject meta = JsonParser.parseString(read(url)).getAsJsonObject();
                // A later metadata file with the same id overwrites an earlier one's version.
                mods.put(meta.get("id").getAsString(), meta.get("version").getAsString());
            }
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Matcher m = TOML_MOD.matcher(read(url));
                while (m.find()) mods.put(m.group(1), m.group(2));
            }
        } catch (IOException | RuntimeException e) {
            log.warn("mod metadata unreadable (" + e + ")");
        }
        return mods;
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
