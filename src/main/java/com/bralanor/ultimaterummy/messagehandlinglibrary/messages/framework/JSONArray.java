package com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.Collection;

/**
 * JSON array in the style of org.json, backed by libGDX's JsonValue.
 */
public class JSONArray {

    final JsonValue value;

    /**
     * Builds an array from Integer, Long, Float, Double, Boolean, String (or null), JSONObject,
     * JSONArray and nested Collection elements.
     */
    public JSONArray(Collection<?> collection) {
        this(new JsonValue(JsonValue.ValueType.array));
        for (Object o : collection) {
            value.addChild(toValue(o));
        }
    }

    /** Parses a JSON array text. */
    public JSONArray(String json) {
        this(new JsonReader().parse(json));
        if (!value.isArray()) throw new RuntimeException("Not a JSON array: " + json);
    }

    JSONArray(JsonValue value) {
        this.value = value;
    }

    public int length() {
        return value.size;
    }

    /** The inner array at index, or null if there is none. */
    public JSONArray optJSONArray(int index) {
        JsonValue v = value.get(index);
        return v != null && v.isArray() ? new JSONArray(v) : null;
    }

    /** The value at index as a string, or "" if there is none. */
    public String optString(int index) {
        JsonValue v = value.get(index);
        return v == null || v.isNull() ? "" : v.asString();
    }

    public int getInt(int index) {
        return get(index).asInt();
    }

    public long getLong(int index) {
        return get(index).asLong();
    }

    /** Returns null for a JSON null. */
    public String getString(int index) {
        return get(index).asString();
    }

    public JSONObject getJSONObject(int index) {
        JsonValue v = get(index);
        if (!v.isObject()) throw new RuntimeException("JSONArray[" + index + "] is not a JSONObject");
        return new JSONObject(v);
    }

    /** Strict JSON text. */
    @Override
    public String toString() {
        return value.toJson(JsonWriter.OutputType.json);
    }

    private JsonValue get(int index) {
        JsonValue v = value.get(index);
        if (v == null) throw new RuntimeException("JSONArray[" + index + "] not found");
        return v;
    }

    private static JsonValue toValue(Object o) {
        if (o == null || o instanceof String) return new JsonValue((String) o);
        if (o instanceof Integer || o instanceof Long) return new JsonValue(((Number) o).longValue());
        if (o instanceof Float) return new JsonValue(Double.parseDouble(o.toString()));
        if (o instanceof Double) return new JsonValue((Double) o);
        if (o instanceof Boolean) return new JsonValue((Boolean) o);
        if (o instanceof JSONObject) return detached(((JSONObject) o).value);
        if (o instanceof JSONArray) return detached(((JSONArray) o).value);
        if (o instanceof Collection) return new JSONArray((Collection<?>) o).value;
        throw new RuntimeException("Unsupported JSON value: " + o.getClass());
    }

    /** A value that already sits in another tree is copied, as JsonValue links it to one parent only. */
    static JsonValue detached(JsonValue v) {
        return v.parent() == null ? v : new JsonReader().parse(v.toJson(JsonWriter.OutputType.json));
    }
}
