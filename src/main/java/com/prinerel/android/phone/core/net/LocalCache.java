/*
 * Stores JSON documents as strings in one private SharedPreferences file per table, where the file
 * name is "local_cache_" plus the table name and each document sits under its own key. put writes
 * one document under a key the caller picks. save parses the text and adds each document under a
 * new random UUID, stamping "_id" and "doc_type". get reads one document by key, query collects
 * the whole table into a JSON array, and remove deletes one key. Every write goes through apply,
 * so it shows in memory at once and reaches the file later.
 */
package com.prinerel.android.phone.core.net;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The older screens' local store of JSON documents, in tables: the topic details and statuses
 * they read while offline, and the tracking points waiting to be sent. A document keeps its "_id"
 * and, when saved into a table as a whole, "doc_type" (the table).
 */
public class LocalCache {

    /**
     * Uses the application context so the lookup never holds on to a screen; the same table name
     * always opens the same file, so two tables never share keys.
     */
    private static SharedPreferences table(Context context, String table) {
        return context.getApplicationContext().getSharedPreferences("local_cache_" + table, Context.MODE_PRIVATE);
    }

    /** The document of the key in the table, as JSON text; an empty object when there is none. */
    public static String get(Context context, Class<?> type, String table, String key) {
        // The "{}" default means a caller that parses the result gets an empty JSONObject instead
        // of null.
        return table(context, table).getString(key, "{}");
    }

    public static void put(Context context, String table, String key, String json) {
        // Replaces any document under the same key; the text is stored as given, so it has "_id"
        // or "doc_type" only if the caller put them in.
        table(context, table).edit().putString(key, json).apply();
    }

    /**
     * Adds the document (a JSONObject) or each document of the array (a JSONArray) to the table,
     * each under a new "_id".
     */
    public static void save(Context context, String table, Class<?> type, String json) {
        try {
            // Wraps a single object in a one-element array so the loop handles both shapes alike;
            // any type other than JSONArray.class is parsed as an object, and malformed text
            // throws JSONException.
            JSONArray documents = type == JSONArray.class ? new JSONArray(json) : new JSONArray().put(new JSONObject(json));
            SharedPreferences.Editor editor = table(context, table).edit();
            for (int i = 0; i < documents.length(); i++) {
                // A new UUID for each document means saving the same JSON twice gives two entries,
                // never an overwrite.
                String id = UUID.randomUUID().toString();
                editor.putString(id, documents.getJSONObject(i).put("_id", id).put("doc_type", table).toString());
            }
            // All documents go out in one apply; if any element is not an object, the exception is
            // thrown before this line, so none of the batch is written.
            editor.apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** All documents of the table as a JSON array; null when the table is empty. */
    public static String query(Context context, Class<?> type, String table) {
        JSONArray documents = new JSONArray();
        // getAll returns every entry of the file, and each value is cast to String, which holds
        // while only this class writes the table.
        for (Object document : table(context, table).getAll().values()) {
            try {
                documents.put(new JSONObject((String) document));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // An empty table gives null rather than "[]", so callers must test for null.
        return documents.length() == 0 ? null : documents.toString();
    }

    public static void remove(Context context, String id, String table) {
        table(context, table).edit().remove(id).apply();
    }
}
