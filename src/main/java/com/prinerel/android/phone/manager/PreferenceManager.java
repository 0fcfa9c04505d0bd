/*
 * Static accessors over one private SharedPreferences file named "app_prefs", reached through the
 * application context so a caller needs no Context of its own. Every getter and setter opens the
 * file anew, and writes go through apply(), so a value can be read back at once in this process
 * while the disk write happens later. Two readers, getBoolean(key) and getDouble, look at the raw
 * map, so they accept a value stored under another type.
 */
package com.prinerel.android.phone.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinerel.android.phone.YCMathApplication;

/**
 * The app's own preferences, one file for the whole install whoever is logged in (the client id,
 * the last location, the ignored version, switches); the user's own ones are in PreferenceStore.
 */
public class PreferenceManager {

    private static final String PREFS_NAME = "app_prefs";

    /**
     * Looked up on each call rather than held in a field; the platform returns the same instance
     * for the same name.
     */
    private static SharedPreferences getPrefs() {
        return YCMathApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Null when the key is absent.
        return getPrefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * Reads a flag stored as a boolean or as its text (SymbolDisplaySchemeRequest keeps
     * "showImgSymbol" as the server's string); absent is false.
     */
    public static boolean getBoolean(String key) {
        Object value = getPrefs().getAll().get(key);
        // Example: "true" stored as text parses to true. An absent key gives String.valueOf(null),
        // which is "null" and parses to false, as does any other text.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * Whether the feature switch stored under the key is on; a switch never stored is off.
     */
    public static boolean isSwitchOn(String key) {
        return getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // Unlike getBoolean(key), this reads only a stored boolean; SharedPreferences throws
        // ClassCastException if the key holds text.
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    /**
     * Reads a number stored under any numeric type.
     */
    public static double getDouble(String key, double defaultValue) {
        Object value = getPrefs().getAll().get(key);
        // An int 3 or a float 2.5 comes back as 3.0 or 2.5; a missing key or a non-numeric value
        // gives the default.
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }
}
