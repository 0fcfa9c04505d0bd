/*
 * Hands out Store wrappers over named private SharedPreferences files. A Store reads JSON text
 * under the combined key key?value and turns it into a map through MapUtils.
 */
package com.prinerel.android.phone.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's local stores of JSON data, each kept in its own preferences file under a key and a
 * query value.
 */
public class StoreManager {

    private static final StoreManager INSTANCE = new StoreManager();

    public static StoreManager getInstance() {
        return INSTANCE;
    }

    public Store getStore(String name) {
        // Each call makes a new wrapper, but wrappers with the same name read the same preferences
        // file.
        return new Store(YCMathApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static class Store {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * The data kept under the key for the value; an empty map when there is none.
         */
        public Map<String, Object> query(String key, String value) {
            // For example, key topic with value 7 reads the entry "topic?7". A missing entry
            // passes null text, and a null result from MapUtils becomes an empty, modifiable map.
            Map<String, Object> data = MapUtils.fromJson(prefs.getString(key + "?" + value, null));
            return data == null ? new HashMap<String, Object>() : data;
        }
    }
}
