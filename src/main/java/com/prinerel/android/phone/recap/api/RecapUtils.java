/*
 * Stores one exercise result in a static field, which reset clears and setResult replaces.
 */
package com.prinerel.android.phone.recap.api;

import java.util.Map;

/**
 * The result of the exercise under way in ExerciseMasterActivity, kept from its end for its score
 * page; a new exercise starts without one.
 */
public class RecapUtils {

    /**
     * The field is shared across the whole process; getResult returns null before any setResult
     * and after reset.
     */
    private static Map<String, Object> result;

    public static void reset() {
        result = null;
    }

    public static Map<String, Object> getResult() {
        return result;
    }

    public static void setResult(Map<String, Object> result) {
        RecapUtils.result = result;
    }
}
