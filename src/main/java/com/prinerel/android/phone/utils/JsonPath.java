/*
 * Every wrapper is immutable and holds one node of the tree, or null when a path led nowhere; get
 * walks from that node with step and returns a new wrapper, so one tree can be read along many
 * paths. parse differs from of only for strings, which it first tries to read with MapUtils' Gson.
 * The as* and opt* methods convert the held node on each call, and the container getters hand back
 * the live map or list, so changes made through them show in the tree.
 */
package com.prinerel.android.phone.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads a Map/List tree (as Gson makes it from JSON) along a path of keys. A String key looks up
 * a map entry, a number (or a String holding one) indexes a list. A step that finds nothing gives
 * an empty path, so long chains need no null checks; the as* methods then give null for objects,
 * 0 for numbers and false for booleans, unless a default is passed.
 * <p>
 * Example: {@code JsonPath.of(user).get("level", "progress", 0).asInt()}.
 */
public class JsonPath {

    /**
     * Null stands both for a path that found nothing and for a JSON null.
     */
    protected final Object value;

    protected JsonPath(Object value) {
        this.value = value;
    }

    // ---------------------------------------------------------------- creation

    /**
     * Wraps a tree. A JsonPath is unwrapped first, so its value is shared.
     */
    public static JsonPath of(Object value) {
        return new JsonPath(unwrap(value));
    }

    /**
     * Like of, but a String is read as JSON text first; text that is not JSON is kept as the
     * string itself.
     */
    public static JsonPath parse(Object value) {
        return new JsonPath(parseValue(value));
    }

    protected static Object unwrap(Object value) {
        // One layer is removed, so wrapping a wrapper shares its node instead of nesting it.
        return value instanceof JsonPath ? ((JsonPath) value).value : value;
    }

    protected static Object parseValue(Object value) {
        value = unwrap(value);
        if (value instanceof String) {
            String text = ((String) value).trim();
            // Only text that starts with a brace or bracket after trimming is parsed; other
            // strings, such as " 12 ", are kept untrimmed.
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    return MapUtils.getGson().fromJson(text, Object.class);
                } catch (RuntimeException e) {
                    // Gson reports bad JSON as a runtime exception; it is logged and the original
                    // string is kept.
                    Logger.warn(e);
                }
            }
        }
        return value;
    }

    // ---------------------------------------------------------------- navigation

    /**
     * Follows the keys from this value; see the class comment.
     */
    public JsonPath get(Object... keys) {
        Object current = value;
        if (keys != null) {
            for (Object key : keys) {
                current = step(current, key);
                // A missing key and a key whose value is JSON null both end the walk, and the
                // later keys are not applied.
                if (current == null) {
                    break;
                }
            }
        }
        return new JsonPath(current);
    }

    private static Object step(Object current, Object key) {
        if (current instanceof Map) {
            Map map = (Map) current;
            // The exact key is tried first, so a map with non-string keys still matches; otherwise
            // the key's text is used, so get(0) also finds a map entry "0".
            if (map.containsKey(key)) {
                return map.get(key);
            }
            return key == null ? null : map.get(String.valueOf(key));
        }
        if (current instanceof List) {
            List list = (List) current;
            int index;
            if (key instanceof Number) {
                index = ((Number) key).intValue();
            } else {
                try {
                    // A string key such as "2" indexes the list; text that is not a whole number
                    // finds nothing.
                    index = Integer.parseInt(String.valueOf(key));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // Negative and out-of-range indexes find nothing instead of throwing.
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }
        // A leaf such as a string or number has no children, so any key on it finds nothing.
        return null;
    }

    // ---------------------------------------------------------------- raw value

    /**
     * The value itself, cast to what the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public <T> T value() {
        // The cast is unchecked: a wrong target type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) value;
    }

    public Object asObject() {
        return value;
    }

    // ---------------------------------------------------------------- strings

    /**
     * A string as it is, a whole number without ".0", other values by String.valueOf; null when
     * missing. Maps and lists are written as JSON.
     */
    public String asString() {
        if (value instanceof Map || value instanceof List) {
            return MapUtils.toJson(value);
        }
        return MapUtils.asString(value);
    }

    public String asStringOr(String defaultValue) {
        // Only null is replaced; an empty string is returned as it is.
        String s = asString();
        return s == null ? defaultValue : s;
    }

    /**
     * The string, or "" when missing.
     */
    public String asStringOrEmpty() {
        return asStringOr("");
    }

    // ---------------------------------------------------------------- numbers and booleans

    /**
     * The value as a number, a numeric string parsed; null when it is neither.
     */
    private Number number() {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                // Example: "3.7" parses to 3.7, so asInt and asLong give 3; digit strings past
                // 2^53 lose precision, since they are parsed as double.
                return Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    public int asInt() {
        return optInt(0);
    }

    public int optInt(int defaultValue) {
        Number n = number();
        // A Boolean is not a number, so true gives the default.
        return n == null ? defaultValue : n.intValue();
    }

    public long asLong() {
        Number n = number();
        return n == null ? 0 : n.longValue();
    }

    public double asNumber() {
        Number n = number();
        return n == null ? 0 : n.doubleValue();
    }

    /**
     * True for Boolean.TRUE, the string "true" (any case) and a non-zero number.
     */
    public boolean asBoolean() {
        return optBoolean(false);
    }

    public boolean optBoolean(boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Any string but a case-insensitive "true" gives false, never the default: "yes" is
            // false.
            return Boolean.parseBoolean((String) value);
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return defaultValue;
    }

    // ---------------------------------------------------------------- containers

    /**
     * The list itself (not a copy), or null when the value is missing or not a list.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> asList() {
        return value instanceof List ? (List<T>) value : null;
    }

    public List<Map<String, Object>> asMapList() {
        // The elements are not checked; a non-map element fails only when it is read as a map.
        return asList();
    }

    /**
     * Each element as asString gives it; null when the value is not a list.
     */
    public List<String> asStringList() {
        List<Object> list = asList();
        if (list == null) {
            return null;
        }
        List<String> strings = new ArrayList<>(list.size());
        for (Object item : list) {
            // Each element is wrapped on its own, so nested maps and lists become JSON text.
            strings.add(new JsonPath(item).asString());
        }
        return strings;
    }

    /**
     * The map itself (not a copy), or null when the value is missing or not a map.
     */
    @SuppressWarnings("unchecked")
    public <V> Map<String, V> asMap() {
        return value instanceof Map ? (Map<String, V>) value : null;
    }

    @Override
    public String toString() {
        // A missing value prints as "null".
        return String.valueOf(value);
    }
}
