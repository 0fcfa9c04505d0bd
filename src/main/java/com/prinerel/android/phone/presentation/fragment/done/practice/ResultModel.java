/*
 * Reads a practice result out of two snapshots of the user's data, before and after. Each snapshot
 * holds a "level" map with "no" and a "progress" pair, and "points" at the top. Subclasses only
 * supply the title, and every number is derived here again on each call. context and practiceData
 * are kept for subclasses and are not read by the base class.
 */
package com.prinerel.android.phone.presentation.fragment.done.practice;

import android.content.Context;

import com.prinerel.android.phone.utils.MapUtils;

import java.util.List;
import java.util.Map;

/**
 * What the practice result shows: the user's level and progress in it before and after the
 * practice (the user's data before and after), the result's title and the points it earned.
 */
public abstract class ResultModel {

    protected final Context context;
    protected final Map<String, Object> previousData;
    protected final Map<String, Object> currentData;
    protected final Map<String, Object> practiceData;

    public ResultModel(Context context, Map<String, Object> previousData, Map<String, Object> currentData, Map<String, Object> practiceData) {
        this.context = context;
        this.previousData = previousData;
        this.currentData = currentData;
        this.practiceData = practiceData;
    }

    public abstract String getTitle();

    public int getPreviousLevel() {
        return MapUtils.getInt("no", MapUtils.getMap("level", previousData));
    }

    public int getCurrentLevel() {
        return MapUtils.getInt("no", MapUtils.getMap("level", currentData));
    }

    /** How far into its level the user was before, in percent. */
    public float getStartProgress() {
        return progress(previousData);
    }

    /** How far into its level the user is now, in percent. */
    public float getMaxProgress() {
        return progress(currentData);
    }

    public String getPoints() {
        // The earned points are the difference of the two totals, e.g. 120 before and 150 after
        // give "积分 +30".
        return "积分 +" + (MapUtils.getInt("points", currentData) - MapUtils.getInt("points", previousData));
    }

    /** The level's "progress": the points reached in it, and the points it takes. */
    private static float progress(Map<String, Object> data) {
        List<Number> range = MapUtils.getList("progress", MapUtils.getMap("level", data));
        // A missing pair, a pair with fewer than two entries or a zero total gives 0 rather than
        // dividing by zero.
        if (range == null || range.size() < 2 || range.get(1).floatValue() == 0) {
            return 0;
        }
        // Example: a pair of [30, 120] gives 100 × 30 / 120 = 25.
        return 100 * range.get(0).floatValue() / range.get(1).floatValue();
    }
}
