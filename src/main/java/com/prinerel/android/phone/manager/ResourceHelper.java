/*
 * Static shortcuts over the application Context's Resources, AssetManager and package name, so
 * callers need no Context of their own. Each lookup goes through getResources() or fetches the
 * application context directly. When that context is not yet available, it fails fast with a
 * NullPointerException. Color and drawable lookups pick the theme-aware overload on API 23 and
 * later.
 */
package com.prinerel.android.phone.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.annotation.RawRes;

import com.prinerel.android.phone.YCMathApplication;

/**
 * 自己封装的 {@link android.content.res.Resources} 方法, 便于统一管理和使用
 *
 * @see android.content.res.Resources
 */
public class ResourceHelper {

    /**
     * @return AssetManager, Context 为 null 的时候抛出异常
     * @see android.content.Context#getAssets()
     */
    public static AssetManager getAssets() {
        Context context = YCMathApplication.getContext();
        // Checked explicitly so the failure carries a message naming the cause, rather than
        // surfacing as a bare null dereference on the next line.
        if (context == null) {
            throw new NullPointerException("can't get Application Context");
        }
        return context.getAssets();
    }

    /**
     * @return Resources, Context 为 null 的时候抛出异常
     * @see android.content.Context#getResources()
     */
    public static Resources getResources() {
        Context context = YCMathApplication.getContext();
        if (context == null) {
            throw new NullPointerException("can't get Application Context");
        }
        return context.getResources();
    }

    public static String getString2(@StringRes int id) {
        return getResources().getString(id);
    }

    public static String getFormattedString(@StringRes int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    public static String[] getStringArray2(@ArrayRes int id) {
        return getResources().getStringArray(id);
    }

    public static float getDimension2(@DimenRes int id) {
        return getResources().getDimension(id);
    }

    @ColorInt
    public static int getColor(@ColorRes int id) {
        Resources resources = getResources();
        // API 23 and later resolve theme attributes through the application context's theme. Older
        // releases only have the overload without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(id, YCMathApplication.getContext().getTheme());
        } else {
            return resources.getColor(id);
        }
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        Resources resources = getResources();
        // Same version split as getColor: the overload that takes a theme needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getDrawable(id, YCMathApplication.getContext().getTheme());
        } else {
            return resources.getDrawable(id);
        }
    }

    /**
     * 把 resId 变成 uri 的方式
     */
    public static Uri getResourceUri(@RawRes int resId) {
        Context context = YCMathApplication.getContext();
        if (context == null) {
            throw new NullPointerException("can't get Application Context");
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }
}
