/*
 * Screen helpers: one computes a 16:9 height from the current display width, and the other checks
 * a URL against one fixed sample address.
 */
package com.prinerel.android.phone.player.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int get16By9Height(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float width = dm.widthPixels;
        float height = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;

        // Uses the width of the current orientation, so a 1920 px landscape width gives 1080 while
        // a 1080 px portrait width gives 607 after truncation.
        float height16by9 = width * 1.0f / 16 * 9;
        return (int) height16by9;
    }

    public static boolean isSampleVideoUrl(String url) {
        // TextUtils.equals accepts null, so a null url returns false here instead of throwing.
        return TextUtils.equals(url, "https://media.example/mobileM/mobileM_5860b7ca452a0a6a19061084.m3u8");
    }
}
