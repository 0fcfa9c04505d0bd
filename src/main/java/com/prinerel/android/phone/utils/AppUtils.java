/*
 * Static helpers used across the app. They colour the first occurrence of given substrings in a
 * text, convert between px and dp using the screen density, and turn maps to and from JSON through
 * Gson. They also round floats to a number of decimals, probe camera 0, and read the screen size
 * from the window manager. The methods share no state, but the density and window lookups go
 * through YCMathApplication.getContext(), so that context must be available before they run.
 */
package com.prinerel.android.phone.utils;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.manager.ResourceHelper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class AppUtils {
    /**
     * Each part is located with indexOf, so only its first occurrence is coloured and a part that
     * is not found (start -1) is skipped. For example, source "a+b=b" with part "b" colours only
     * the range 2 to 3. A fresh ForegroundColorSpan is made for each part, because setting the
     * same span object again on a Spannable moves its range instead of adding one.
     */
    public static Spannable spanWithColorResource(String source, @android.support.annotation.ColorRes int color, String... parts) {
        Spannable spannable = new SpannableString(source);
        for (String part : parts) {
            int start = source.indexOf(part);
            int length = part.length();
            int end = start + length;
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(color)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    /**
     * This matches parts the same way as spanWithColorResource, but the colour comes from
     * Color.parseColor, which is called only inside the match branch. A colour string that cannot
     * be parsed therefore throws IllegalArgumentException only when some part is found.
     */
    public static Spannable spanWithColorString(String source, String colorString, String... parts) {
        Spannable spannable = new SpannableString(source);
        for (String part : parts) {
            int start = source.indexOf(part);
            int length = part.length();
            int end = start + length;
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    /**
     * Dividing by density and adding 0.5 before the int cast rounds to the nearest value: at
     * density 2.0, 45 px gives 22.5 + 0.5, truncated to 23 dp.
     */
    public static int pxToDp(float px) {
        final float scale = YCMathApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * This mirrors pxToDp: at density 1.5, 10 dp gives 15.0 + 0.5, truncated to 15 px.
     */
    public static int dpToPx(float dp) {
        final float scale = YCMathApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 转换 data Map 为 Json 字符串
     *
     * @param data 要转换的 Map
     * @return 转换好的字符串
     */
    public static String toJson(Map<String, Object> data) {
        // A null map is rejected with an exception instead of being serialised.
        if (data == null) {
            throw new IllegalStateException("data 为空！");
        }

        return MapUtils.getGson().toJson(data);
    }

    public static Map<String, Object> fromJsonMap(String json) {
        // The anonymous TypeToken subclass keeps the generic type at runtime so Gson builds a Map;
        // JSON numbers among the values come back as Double.
        Type type = new TypeToken<Map<String, Object>>() {}.getType();

        return new Gson().fromJson(json, type);
    }

    public static List<Map<String, Object>> fromJsonList(String json) {
        // This works like fromJsonMap, but for a top-level JSON array of objects.
        Type type = new TypeToken<List<Map<String, Object>>>() {}.getType();

        return new Gson().fromJson(json, type);
    }

    /**
     * 浮点数四舍五入, 保留指定位数小数
     *
     * @param value 要转换的浮点数据
     * @param places 小数位数
     * @return 转换后的浮点数
     */
    public static float roundToDecimals(float value, int places) {
        // It rounds by scaling up, rounding to the nearest integer and scaling back down. For
        // example, 3.14159 with places 2 gives multiplier 100, 314.159 rounds to 314, and 314 /
        // 100 is 3.14.
        final int multiplier = (int) Math.pow(10, places);

        value = multiplier * value;

        return (float) Math.round(value) / multiplier;
    }

    /**
     * 判断是否有可用相机
     *
     * @return true 可用 false 不可用
     */
    public static boolean isCameraAvailable() {
        // Opening camera 0 and setting an orientation serves as a probe; any exception, such as no
        // camera or one held by another app, marks it unavailable. On success the camera is
        // released at once so it stays free for real use.
        boolean opened = true;
        Camera camera = null;
        try {
            camera = Camera.open(0);
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            opened = false;
        }

        if (opened) {
            camera.release();
        }

        return opened;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) YCMathApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // The default display's metrics are copied into a new DisplayMetrics and its pixel width
        // is returned; getScreenHeight does the same for height.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) YCMathApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
