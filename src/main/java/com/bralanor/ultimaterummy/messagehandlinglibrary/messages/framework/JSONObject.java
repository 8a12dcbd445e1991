package com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * JSON object in the style of org.json, backed by libGDX's JsonValue. Every get* on a missing key
 * throws a RuntimeException. Keys are case-sensitive. Integers stay longs (no double rounding).
 */
public class JSONObject {

    final JsonValue value;

    public JSONObject() {
        this(new JsonValue(JsonValue.ValueType.object));
    }

    /** Parses a JSON object text. */
    public JSONObject(String json) {
        this(new JsonReader().parse(json));
        if (!value.isObject()) throw new RuntimeException("Not a JSON object: " + json);
    }

    JSONObject(JsonValue value) {
        this.value = value;
    }

    public JSONObject put(String key, int v) {
        return set(key, new JsonValue(v));
    }

    public JSONObject put(String key, long v) {
        return set(key, new JsonValue(v));
    }

    public JSONObject put(String key, boolean v) {
        return set(key, new JsonValue(v));
    }

    /** Written with the float's own shortest decimal, so getFloat gives the same float back. */
    public JSONObject put(String key, float v) {
        return set(key, new JsonValue(Double.parseDouble(Float.toString(v))));
    }

    public JSONObject put(String key, double v) {
        return set(key, new JsonValue(v));
    }

    /** A null String is written as JSON null. */
    public JSONObject put(String key, String v) {
        return set(key, new JsonValue(v));
    }

    public JSONObject put(String key, JSONObject v) {
        return set(key, JSONArray.detached(v.value));
    }

    public JSONObject put(String key, JSONArray v) {
        return set(key, JSONArray.detached(v.value));
    }

    public int getInt(String key) {
        return get(key).asInt();
    }

    public long getLong(String key) {
        return get(key).asLong();
    }

    /** Returns null for a JSON null. */
    public String getString(String key) {
        return get(key).asString();
    }

    public boolean getBoolean(String key) {
        return get(key).asBoolean();
    }

    public float getFloat(String key) {
        return get(key).asFloat();
    }

    public double getDouble(String key) {
        return get(key).asDouble();
    }

    public JSONObject getJSONObject(String key) {
        JsonValue v = get(key);
        if (!v.isObject()) throw new RuntimeException("JSONObject[" + key + "] is not a JSONObject");
        return new JSONObject(v);
    }

    public JSONArray getJSONArray(String key) {
        JsonValue v = get(key);
        if (!v.isArray()) throw new RuntimeException("JSONObject[" + key + "] is not a JSONArray");
        return new JSONArray(v);
    }

    /** Strict JSON text. */
    @Override
    public String toString() {
        return value.toJson(JsonWriter.OutputType.json);
    }

    /** Case-sensitive lookup (JsonValue.get ignores case). */
    private JsonValue find(String key) {
        for (JsonValue c = value.child; c != null; c = c.next) {
            if (key.equals(c.name)) return c;
        }
        return null;
    }

    private JsonValue get(String key) {
        JsonValue v = find(key);
        if (v == null) throw new RuntimeException("JSONObject[" + key + "] not found");
        return v;
    }

    /** Replaces any earlier value under the key. */
    private JSONObject set(String key, JsonValue v) {
        JsonValue old = find(key);
        if (old != null) old.remove();
        value.addChild(key, v);
        return this;
    }
}
