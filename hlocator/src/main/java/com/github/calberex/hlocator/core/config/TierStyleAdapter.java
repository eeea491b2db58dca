package com.github.calberex.hlocator.core.config;

import com.github.calberex.hlocator.core.style.HexColors;
import com.github.calberex.hlocator.core.style.TierStyle;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Flat JSON form of {@link TierStyle}: hex colors, null outline/fill fields, widths as decimals.
 * Color parsing is tolerant: the required edge falls back to opaque white, optional outline/fill
 * to absent. A structurally broken value (a missing {@code maxDistance}, or not an object at all)
 * raises {@link JsonParseException}, which makes loading revert the whole file to the active
 * defaults.
 */
final class TierStyleAdapter implements JsonDeserializer<TierStyle>, JsonSerializer<TierStyle> {

  @Override
  public JsonElement serialize(TierStyle src, Type type, JsonSerializationContext ctx) {
    JsonObject obj = new JsonObject();
    obj.addProperty("maxDistance", src.maxDistance());
    obj.addProperty("edge", HexColors.format(src.edgeArgb()));
    obj.addProperty("edgeWidth", src.edgeWidth());
    obj.addProperty("outline", src.outlineArgb() == null ? null : HexColors.format(src.outlineArgb()));
    obj.addProperty("outlineWidth", src.outlineWidth());
    obj.addProperty("fill", src.fillArgb() == null ? null : HexColors.format(src.fillArgb()));
    return obj;
  }

  @Override
  public TierStyle deserialize(JsonElement json, Type type, JsonDeserializationContext ctx)
      throws JsonParseException {
    try {
      // A non-object value throws IllegalStateException here, which is rethrown below as
      // JsonParseException.
      JsonObject obj = json.getAsJsonObject();
      // Non-numeric text throws NumberFormatException, an IllegalArgumentException, which is also
      // caught below.
      double maxDistance = obj.get("maxDistance").getAsDouble(); // required; absence throws
      // Widths default to 1 when absent or null; only maxDistance is strictly required.
      return new TierStyle(
          maxDistance,
          HexColors.parseOrDefault(stringOrNull(obj, "edge"), 0xFFFFFFFF),
          floatOrDefault(obj, "edgeWidth", 1f),
          HexColors.parse(stringOrNull(obj, "outline")),
          floatOrDefault(obj, "outlineWidth", 1f),
          HexColors.parse(stringOrNull(obj, "fill")));
    } catch (IllegalStateException | NullPointerException | IllegalArgumentException e) {
      // The offending JSON is put in the message; load() catches this and uses the defaults.
      throw new JsonParseException("Invalid TierStyle: " + json, e);
    }
  }

  private static String stringOrNull(JsonObject obj, String field) {
    JsonElement e = obj.get(field);
    // An absent field and an explicit null are treated the same.
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private static float floatOrDefault(JsonObject obj, String field, float dflt) {
    JsonElement e = obj.get(field);
    return e == null || e.isJsonNull() ? dflt : e.getAsFloat();
  }
}
