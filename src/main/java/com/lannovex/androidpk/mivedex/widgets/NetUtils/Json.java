package com.lannovex.androidpk.mivedex.widgets.NetUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON value as NetUtils hands it on: an object of named values, an array, or a plain value.
 * Objects keep their keys in the order they were set.
 */
public class Json {
    private final Object value;

    private Json(Object value) {
        this.value = value;
    }

    public static Json object() {
        return new Json(new LinkedHashMap<String, Json>());
    }

    /** Sets key to value (a Json, a List of values, or a plain value) and returns this object. */
    @SuppressWarnings("unchecked")
    public Json set(String key, Object value) {
        ((Map<String, Json>) this.value).put(key, make(value));
        return this;
    }

    private static Json make(Object value) {
        if (value instanceof Json) {
            return (Json) value;
        }
        if (value instanceof List) {
            List<Json> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(make(o));
            }
            return new Json(list);
        }
        return new Json(value);
    }

    public boolean isObject() {
        return value instanceof Map;
    }

    public boolean isArray() {
        return value instanceof List;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Json> asJsonMap() {
        return (Map<String, Json>) value;
    }

    @SuppressWarnings("unchecked")
    public List<Json> asJsonList() {
        return (List<Json>) value;
    }

    public String asString() {
        return value == null ? null : value.toString();
    }

    private Object toJsonValue() {
        if (isObject()) {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, Json> e : asJsonMap().entrySet()) {
                try {
                    o.put(e.getKey(), e.getValue().toJsonValue());
                } catch (Exception ignored) {
                }
            }
            return o;
        }
        if (isArray()) {
            JSONArray a = new JSONArray();
            for (Json j : asJsonList()) {
                a.put(j.toJsonValue());
            }
            return a;
        }
        return value == null ? JSONObject.NULL : value;
    }

    @Override
    public String toString() {
        return toJsonValue().toString();
    }
}
