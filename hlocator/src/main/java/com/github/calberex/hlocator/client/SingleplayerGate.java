package com.github.calberex.hlocator.client;

import net.minecraft.class_310;

/** Local-session-only gate: allows only when the client runs an integrated server. */
public final class SingleplayerGate {
  private SingleplayerGate() {}

  public static boolean allow(class_310 mc) {
    // A null client is refused before any method call on it, so callers may pass null.
    return mc != null && mc.method_1496();
  }
}
