package com.github.calberex.hlocator.core.config;

import com.github.calberex.hlocator.core.style.TierStyle;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

/**
 * Per-target user configuration: an enable switch plus its distance-tier bands. Tiers are sorted
 * by {@code maxDistance} at construction (selection picks the first band at/over the distance and
 * relies on ascending order) and unmodifiable. Distances beyond the outermost band match no tier
 * and nothing is drawn; a target whose tiers list is empty is therefore visually off.
 */
public record TargetConfig(boolean enable, Boolean seeThrough, List<TierStyle> tiers) {

  /** A missing see-through flag defaults to on; a missing tier list becomes empty. */
  public TargetConfig {
    seeThrough = seeThrough == null ? Boolean.TRUE : seeThrough;
    // Null tiers become empty, so the target draws nothing and its scan radius is 0.
    final List<TierStyle> base = tiers == null ? List.of() : tiers;
    // stable sort: equal maxDistance keeps the user's written order (deterministic selection)
    // A null element throws NullPointerException while sorting. The result is unmodifiable, e.g.
    // [64, 16, 32] becomes [16, 32, 64].
    tiers = base.stream()
        .sorted(Comparator.comparingDouble(TierStyle::maxDistance))
        .toList();
  }

  /** Convenience constructor with see-through on. */
  public TargetConfig(boolean enable, List<TierStyle> tiers) {
    this(enable, Boolean.TRUE, tiers);
  }

  public TargetConfig withEnable(boolean newEnable) {
    return new TargetConfig(newEnable, this.seeThrough, this.tiers);
  }

  public TargetConfig withSeeThrough(boolean newSeeThrough) {
    return new TargetConfig(this.enable, newSeeThrough, this.tiers);
  }

  public TargetConfig withTiers(List<TierStyle> newTiers) {
    return new TargetConfig(this.enable, this.seeThrough, newTiers);
  }

  /** First band whose maxDistance is at/over {@code distance}; empty beyond the outermost band. */
  public Optional<TierStyle> tierFor(double distance) {
    // The bound is inclusive: with bands 16 and 32, distance 16 picks the first band, 16.01 picks
    // 32, and 40 picks none.
    return tiers.stream().filter(t -> distance <= t.maxDistance()).findFirst();
  }

  /** Scan radius for this target: the outermost band's distance, or 0 when there are no tiers. */
  public double maxDistance() {
    // The last element is the largest because the constructor sorts in ascending order.
    return tiers.isEmpty() ? 0 : tiers.get(tiers.size() - 1).maxDistance();
  }
}
