// Stand-in for Minecraft's language table: en_us entries from each loaded mod's
// assets/<modid>/lang/en_us.json, plus the vanilla keys the mods use.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Language {
    private static final Map<String, String> ENTRIES = new ConcurrentHashMap<>(Map.of("gui.done", "Done"));

    private Language() {}

    public static void load(Reader json) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(json).getAsJsonObject().entrySet()) {
            ENTRIES.put(e.getKey(), e.getValue().getAsString());
        }
    }

    /** The entry for {@code key}; without one, the fallback, or else the key itself. */
    public static String get(String key, String fallback) {
        return ENTRIES.getOrDefault(key, fallback != null ? fallback : key);
    }
}
