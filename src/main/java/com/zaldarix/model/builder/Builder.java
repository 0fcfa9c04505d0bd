/*
 * Reads values out of the chat server's JSON so that a missing object, a missing key or a JSON
 * null gives null or false instead of throwing.
 */
package com.zaldarix.model.builder;

import org.json.JSONObject;

/**
 * Null-safe readers of the chat server's JSON.
 */
public class Builder {

	/**
	 * The object under key, or null when it is absent or not an object.
	 */
	public static JSONObject safeObject(JSONObject object, String key) {
		if (object == null || key == null) {
			return null;
		}
		return object.optJSONObject(key);
	}

	public static boolean safeBoolean(JSONObject object, String key) {
		return object != null && object.optBoolean(key, false);
	}

	static String safeString(JSONObject object, String key) {
		// isNull is true both for an absent key and for a JSON null, so either one gives null
		// rather than the text "null".
		if (object == null || object.isNull(key)) {
			return null;
		}
		return object.optString(key, null);
	}

}
