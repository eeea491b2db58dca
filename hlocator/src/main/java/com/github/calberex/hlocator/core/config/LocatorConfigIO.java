package com.github.calberex.hlocator.core.config;

import com.github.calberex.hlocator.core.style.TierStyle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tolerant JSON I/O. Loading never throws: a missing, corrupt or fully type-mismatched file
 * degrades to the active defaults. {@link #sanitize} merges user overrides onto the defaults by id.
 */
public final class LocatorConfigIO {
  private static final Gson GSON = new GsonBuilder()
      .setPrettyPrinting()
      .disableHtmlEscaping()
      .registerTypeAdapter(TierStyle.class, new TierStyleAdapter())
      .create();

  private LocatorConfigIO() {}

  /** Never throws; falls back to the supplied active defaults. */
  public static LocatorConfig load(Path file, Map<String, TargetConfig> activeDefaults) {
    // A missing path, or a directory, yields the defaults with enable and see-through both on.
    if (!Files.isRegularFile(file)) return sanitize(null, activeDefaults);
    try (Reader reader = Files.newBufferedReader(file)) {
      // Gson returns null for an empty file, and sanitize treats that like a missing file.
      LocatorConfig loaded = GSON.fromJson(reader, LocatorConfig.class);
      return sanitize(loaded, activeDefaults);
    } catch (IOException | RuntimeException e) {
      // A JsonParseException from one bad tier is a RuntimeException, so the whole file falls back
      // to defaults.
      return sanitize(null, activeDefaults);
    }
  }

  /** Atomic-ish write via tmp + atomic move, overwriting any previous file wholesale. */
  public static void save(Path file, LocatorConfig config) throws IOException {
    if (file.getParent() != null) Files.createDirectories(file.getParent());
    // The tmp file sits beside the target, e.g. locator.json becomes locator.json.tmp, so the move
    // stays in one directory.
    Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
    try (Writer writer = Files.newBufferedWriter(tmp)) {
      GSON.toJson(config, writer);
    }
    try {
      Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    } catch (IOException e) {
      // Only an IOException leads here; if this move also fails, the tmp file is left behind.
      Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING); // no atomic move on this fs
    }
  }

  /**
   * Starts from the defaults and merges user overrides by id; entries with a null key or value are
   * dropped. A target missing from the user file keeps its default; unknown ids are appended.
   */
  public static LocatorConfig sanitize(LocatorConfig loaded, Map<String, TargetConfig> activeDefaults) {
    Map<String, TargetConfig> targets = new LinkedHashMap<>(activeDefaults);
    // These values apply only when nothing was loaded.
    boolean enable = true;
    boolean seeThrough = true;
    if (loaded != null) {
      enable = loaded.enable();
      seeThrough = loaded.seeThrough();
      for (Map.Entry<String, TargetConfig> entry : loaded.targets().entrySet()) {
        if (entry.getKey() == null || entry.getValue() == null) continue; // junk value -> drop
        // An override replaces the whole TargetConfig; its fields are not merged with the
        // default's.
        targets.put(entry.getKey(), entry.getValue()); // known id overrides / unknown id appends
      }
    }
    return new LocatorConfig(enable, seeThrough, targets);
  }
}
