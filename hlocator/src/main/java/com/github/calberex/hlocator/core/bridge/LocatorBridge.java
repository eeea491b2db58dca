/*
 * Turns detected targets and the user config into an insertion-ordered map of Hoverlay scene
 * entries: one cuboid per visible target, plus an optional slightly larger outline cuboid. For
 * each target, the camera's distance to its anchor picks a tier band from that target's
 * TargetConfig, and the tier supplies the colors and widths. The map is built fresh on every call,
 * and no state is kept between calls.
 */
package com.github.calberex.hlocator.core.bridge;

import com.github.calberex.hlocator.core.config.LocatorConfig;
import com.github.calberex.hlocator.core.config.TargetConfig;
import com.github.calberex.hlocator.core.scan.DetectedTarget;
import com.github.calberex.hlocator.core.style.TierStyle;
import com.github.calberex.hoverlay.core.math.Vec3d;
import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.core.shape.Shapes;
import com.github.calberex.hoverlay.core.style.ShapeStyle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Pure mapping from detected targets + resolved config to a Hoverlay scene. */
public final class LocatorBridge {
  /** Slight outer expansion so the outline ring sits clear of the edge lines. */
  private static final double OUTLINE_EXPAND = 0.03;

  private LocatorBridge() {}

  public static Map<String, Scene.Entry> build(
      List<DetectedTarget> targets, LocatorConfig config, Vec3d camera) {
    Map<String, Scene.Entry> out = new LinkedHashMap<>();
    // A disabled locator yields an empty map whatever targets were detected.
    if (!config.enable()) return out;
    for (DetectedTarget t : targets) {
      TargetConfig target = config.targets().get(t.targetId());
      if (target == null || !target.enable()) continue;
      // Distance is measured to the anchor, which is the box center for aabb-built targets, not to
      // the nearest face.
      double distance = camera.distanceTo(new Vec3d(t.x(), t.y(), t.z()));
      TierStyle tier = target.tierFor(distance).orElse(null);
      if (tier == null) continue; // beyond the outermost band -> nothing drawn
      String key = key(t);
      Vec3d minV = new Vec3d(t.minX(), t.minY(), t.minZ());
      Vec3d maxV = new Vec3d(t.maxX(), t.maxY(), t.maxZ());
      // Both the global and the per-target flag must be on; either one off turns see-through off
      // for the main and outline shapes alike.
      boolean see = config.seeThrough() && target.seeThrough();
      ShapeStyle.Builder main = ShapeStyle.builder()
          .line(tier.edgeArgb(), tier.edgeWidth())
          .seeThrough(see);
      if (tier.fillArgb() != null) main.fill(tier.fillArgb());
      out.put(key, new Scene.Entry(Shapes.cuboid(minV, maxV), main.build()));
      if (tier.outlineArgb() != null) {
        Vec3d expand = new Vec3d(OUTLINE_EXPAND, OUTLINE_EXPAND, OUTLINE_EXPAND);
        // The suffixed key keeps the outline from replacing the main cuboid's entry.
        out.put(key + "#outline", new Scene.Entry(
            Shapes.cuboid(minV.sub(expand), maxV.add(expand)),
            ShapeStyle.builder()
                .line(tier.outlineArgb(), tier.outlineWidth())
                .seeThrough(see)
                .build()));
      }
    }
    return out;
  }

  private static String key(DetectedTarget t) {
    return t.targetId() + "@" + t.x() + "," + t.y() + "," + t.z();
  }
}
