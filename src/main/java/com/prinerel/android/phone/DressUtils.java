/*
 * Static helpers: two launchers for the dress screens, a one-slot static store for the share
 * picture, and a mapping from page keys to reward labels. The slot holds the bitmap until it is
 * cleared, and a second share made before clearing replaces the first picture.
 */
package com.prinerel.android.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinerel.android.phone.presentation.activity.DressShareActivity;

import java.util.ArrayList;

/**
 * Entry points of the dress-up screens, and the picture handed from the dress game to its share
 * page (too large for an intent, so it waits here until DressShareActivity clears it).
 */
public class DressUtils {

    /**
     * Static, so it outlives the activity that set it; only clearSharedBitmap releases it.
     */
    private static Bitmap sharedBitmap;

    /**
     * Opens the dress game on the given clothing part; an empty part opens it as the growth tab's
     * dress button does.
     */
    public static void startDressMaster(Context context, String part) {
        Intent intent = new Intent(context, DressMasterActivity.class);
        // Null and empty both count as no part, and the extra is then left out.
        if (!TextUtils.isEmpty(part)) {
            intent.putExtra("part", part);
        }
        // The same new-task rule as DressMasterActivity.navigate, for callers that are not
        // activities.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the share page of the dress game (DressShareActivity.FROM_h5) with the dressed figure
     * and the worn rewards' ids. The page draws its own headline over the bundled background, so
     * the title is not shown.
     */
    public static void startDressShare(Activity activity, String title, Bitmap bitmap, ArrayList rewards) {
        // Stored before the share page starts, so the picture is there when the page reads it.
        sharedBitmap = bitmap;
        DressShareActivity.intentTo(activity, null, rewards, DressShareActivity.FROM_h5);
    }

    public static Bitmap getSharedBitmap() {
        return sharedBitmap;
    }

    public static void clearSharedBitmap() {
        sharedBitmap = null;
    }

    /**
     * The "option" label of the dress reward events: where the reward came from, by the page that
     * showed it.
     */
    public static String getRewardLabel(String page) {
        // TextUtils.equals accepts null, so a null page falls through every branch and null is
        // returned.
        if (TextUtils.equals(page, "treasured_book")) {
            return "宝典";
        } else if (TextUtils.equals(page, "new_gift")) {
            return "新手礼包";
        } else if (TextUtils.equals(page, "task")) {
            return "任务";
        } else if (TextUtils.equals(page, "training_reward")) {
            return "天梯奖励";
        }
        // Unknown pages pass through unchanged, e.g. "shop" returns "shop".
        return page;
    }
}
