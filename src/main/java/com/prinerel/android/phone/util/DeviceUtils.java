/*
 * Names the problem sets of a topic's practice from a string-array resource, finds where a stopped
 * practice resumes in the list of sets, and adds size parameters to image addresses.
 */
package com.prinerel.android.phone.util;

import android.content.Context;
import android.text.TextUtils;

import com.prinerel.android.phone.R;

import org.json.JSONArray;

/**
 * The problem sets of a topic's practice, as the older practice screens name and find them.
 */
public class DeviceUtils {

    /** "第一关" for index 0, and so on; past the named ones, the number of the set. */
    public static String getProblemSetTitle(Context context, int index) {
        String[] titles = context.getResources().getStringArray(R.array.set_index);
        // If the array holds five titles, index 4 gives the last title and index 7 gives "8"; a
        // negative index such as -1 gives "0".
        return index >= 0 && index < titles.length ? titles[index] : String.valueOf(index + 1);
    }

    /**
     * The set after the one the user's practice stopped at (its id); 0 when none is given or found.
     */
    public static int indexOfProblemSet(String position, JSONArray problemSets) {
        for (int i = 0; problemSets != null && !TextUtils.isEmpty(position) && i < problemSets.length(); i++) {
            if (position.equals(problemSets.optString(i))) {
                // The result is one past the match, so a match on the last set returns
                // problemSets.length(), which is not a valid index; with duplicate ids the first
                // one wins.
                return i + 1;
            }
        }
        return 0;
    }

    /** The image at the size asked for: the image host scales it by the w and h parameters. */
    public static String getResizedImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
