/*
 * Builds and reads a two-entry response map, an ok flag plus data, and sorts values and classes
 * into JSON-like kinds. The readers parse the argument's toString() as JSON with Gson and return
 * false or null whenever parsing or lookup fails.
 */
package com.prinerel.android.phone.presentation.webpage.bridge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeResponse {

    public static final String OK_KEY = "ok";
    public static final String DATA_KEY = "data";

    /**
     * Only text that parses to a JSON object can give true; a missing or non-Boolean ok entry
     * throws inside the try, so the result ends as false.
     */
    public static boolean isOk(Object result) {
        if (result != null) {
            try {
                Gson g = new GsonBuilder().create();
                Object temp = g.fromJson(result.toString(), Object.class);
                if (temp instanceof Map) {
                    return (Boolean) ((Map) temp).get(OK_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Gson reads numbers in an untyped map as Double, so {"ok":true,"data":3} returns 3.0. Text
     * that is not a JSON object ends in the catch and returns null. The cast to T is unchecked, so
     * a wrong type fails only where the caller uses the value.
     */
    public static <T> T getData(Object result) {
        if (result != null) {
            try {
                Gson gson = new GsonBuilder().create();
                Map map = gson.fromJson(result.toString(), Map.class);
                return (T) map.get(DATA_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null data is stored as an empty string, so the data entry is always present; for example
     * (false, null) gives ok=false with an empty-string data.
     */
    public static Map<String, Object> buildResponse(boolean ok, Object data) {
        Map<String, Object> res = new HashMap<>();
        res.put(OK_KEY, ok);
        if (data == null) {
            data = "";
        }
        res.put(DATA_KEY, data);
        return res;
    }

    public static <T> boolean isJsonValue(T data) {
        return data == null
                || data instanceof Map
                || data instanceof List
                || data instanceof String
                || data instanceof Boolean
                || data instanceof Number
                ;
    }

    /**
     * A null class counts as simple, as does any primitive class or any subtype of the listed
     * types.
     */
    @SuppressWarnings("all")
    public static boolean isSimpleType(Class t) {
        return t == null
                || YCBridgeWebView.BridgeCallback.class.isAssignableFrom(t)
                || Map.class.isAssignableFrom(t)
                || List.class.isAssignableFrom(t)
                || String.class.isAssignableFrom(t)
                || Boolean.class.isAssignableFrom(t)
                || Number.class.isAssignableFrom(t)
                || t.isPrimitive()
                ;
    }

    /**
     * Two nulls match. Two primitives must be the same class, so int against long gives false. Two
     * reference types use isAssignableFrom, so List against ArrayList gives true.
     */
    @SuppressWarnings("all")
    public static boolean isAssignable(Class expectedType, Class actualType) {
        if (expectedType == null && actualType == null) {
            return true;
        }
        if (expectedType == null || actualType == null) {
            return false;
        }
        if (expectedType.isPrimitive() && actualType.isPrimitive()) {
            return expectedType == actualType;
        }
        // one primitive and one reference type are accepted as compatible
        if (expectedType.isPrimitive() || actualType.isPrimitive()) {
            return true;
        }
        return expectedType.isAssignableFrom(actualType);
    }

}
