package com.github.calberex.hlocator.core.config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User configuration. {@code targets} is an unmodifiable, insertion-ordered map keyed by target
 * id.
 */
public record LocatorConfig(boolean enable, Boolean seeThrough, Map<String, TargetConfig> targets) {

  /** A missing see-through flag defaults to on; a missing target map becomes empty. */
  public LocatorConfig {
    seeThrough = seeThrough == null ? Boolean.TRUE : seeThrough;
    // The map is copied before wrapping, so later changes to the caller's map never show here, and
    // insertion order is kept.
    targets = targets == null ? Map.of() : Collections.unmodifiableMap(new LinkedHashMap<>(targets));
  }

  /** Convenience constructor with see-through on. */
  public LocatorConfig(boolean enable, Map<String, TargetConfig> targets) {
    this(enable, Boolean.TRUE, targets);
  }

  public LocatorConfig withEnable(boolean value) {
    return new LocatorConfig(value, this.seeThrough, this.targets);
  }

  public LocatorConfig withSeeThrough(boolean value) {
    return new LocatorConfig(this.enable, value, this.targets);
  }

  public LocatorConfig withTargets(Map<String, TargetConfig> value) {
    return new LocatorConfig(this.enable, this.seeThrough, value);
  }

  /** Largest active scan radius; 0 when the locator is off. */
  public double maxScanRadius() {
    // A disabled locator reports 0 even when some targets are enabled.
    if (!enable) return 0;
    double max = 0;
    for (TargetConfig target : targets.values()) {
      // Null and disabled targets are ignored; with none left, the radius stays 0.
      if (target != null && target.enable()) max = Math.max(max, target.maxDistance());
    }
    return max;
  }
}
