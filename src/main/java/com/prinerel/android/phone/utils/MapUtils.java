/*
 * Reads the loosely typed JSON trees the app gets from the server and from React Native, and
 * converts them between Gson's Map/List form, org.json objects and the bridge's Readable/Writable
 * types. Every typed Map getter goes through getValue and falls back to a neutral value. The
 * string getters share asString, so whole Doubles print as integers. One shared Gson instance
 * backs toJson, stringify, fromJson and getGson. toWritableMap and toHashMap mirror each other and
 * recurse through nested maps and lists, while the other helpers reach app resources through
 * ResourceHelper and report through Toaster and Logger.
 */
package com.prinerel.android.phone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Helpers for the Map/List trees that Gson makes of the server's JSON (every number is a Double
 * there), plus the small JSON, text, colour and view helpers the screens share.
 * <p>
 * The typed getters never throw: a null map, a missing key or a value of another type gives
 * null for objects, 0 for numbers and false for booleans.
 */
public class MapUtils {

    /**
     * Tags under which RequestDispatcher groups the requests of a screen, so they can be cancelled
     * together.
     */
    public static final String DISPATCH_TAG = "dispatch";
    public static final String REQUEST_TAG = "request";
    public static final String COM_FEED_ID = "com_feed";

    /**
     * Gson instances can be shared across threads, so this one serves toJson, stringify, fromJson
     * and getGson alike.
     */
    private static final Gson GSON = new Gson();

    /**
     * ISO 8601 forms the server sends, in UTC.
     */
    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    // ---------------------------------------------------------------- typed getters

    public static boolean hasKey(String key, Map map) {
        // This is true also for a key mapped to null, while getValue gives null both for that case
        // and for a missing key.
        return map != null && map.containsKey(key);
    }

    /**
     * The raw value, cast to what the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, Map map) {
        // The cast is unchecked and erased here, so a value of the wrong type throws
        // ClassCastException at the caller's assignment, not inside this method.
        return map == null ? null : (T) map.get(key);
    }

    /**
     * A string value as it is; a number is written without ".0" when it is whole (Gson reads 3 as
     * 3.0), a boolean as "true" or "false".
     */
    public static String getString(String key, Map map) {
        // For example, 3.0 gives "3", 2.5 gives "2.5" and a missing key gives null.
        return asString(getValue(key, map));
    }

    /**
     * Like getString, but maps and lists are written as JSON.
     */
    public static String getStringValue(String key, Map map) {
        Object value = getValue(key, map);
        // Inside the JSON, numbers are written by Gson and not by asString, so a nested 1.0 stays
        // 1.0 in the text.
        if (value instanceof Map || value instanceof List) {
            return toJson(value);
        }
        return asString(value);
    }

    public static Number getNumber(String key, Map map) {
        Object value = getValue(key, map);
        // Integer, Long and Double values are returned as they are, so the typed getters below
        // convert from the original type.
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            // Numeric text is accepted too: "12.5" gives 12.5, while "abc" falls through to 0.
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        // The fallback is an Integer 0, which the typed getters turn into 0, 0L, 0f or 0.0.
        return 0;
    }

    public static int getInt(String key, Map map) {
        // intValue truncates toward zero, so 2.9 gives 2 and -2.9 gives -2, and a Double beyond
        // the int range is clamped to Integer.MAX_VALUE or MIN_VALUE.
        return getNumber(key, map).intValue();
    }

    public static long getLong(String key, Map map) {
        // The conversion to long works the same way, so a Double above Long.MAX_VALUE gives
        // Long.MAX_VALUE.
        return getNumber(key, map).longValue();
    }

    public static float getFloat(String key, Map map) {
        return getNumber(key, map).floatValue();
    }

    public static double getDouble(String key, Map map) {
        return getNumber(key, map).doubleValue();
    }

    /**
     * True for Boolean.TRUE, the string "true" (any case) and a non-zero number.
     */
    public static boolean getBoolean(String key, Map map) {
        Object value = getValue(key, map);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // parseBoolean ignores case, so "TRUE" is true, but "1" and "yes" are false.
            return Boolean.parseBoolean((String) value);
        }
        if (value instanceof Number) {
            // Any non-zero value counts, so 0.5 and -1 are true and 0.0 is false.
            return ((Number) value).doubleValue() != 0;
        }
        return false;
    }

    /**
     * The nested map itself (not a copy), or a new empty map when the value is missing or not a
     * map: callers ask the result for its size.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMap(String key, Map map) {
        Object value = getValue(key, map);
        // The fresh empty map is not put into the parent map, so anything written into it is lost.
        // To add a nested map, put it into the parent.
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<String, Object>();
    }

    /**
     * The nested list itself (not a copy), or a new empty list when the value is missing or not a
     * list: callers ask the result for its size.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(String key, Map map) {
        Object value = getValue(key, map);
        // The element type T is not checked, so an element of another type fails only when it is
        // read as T. A fresh list is detached from the parent, as in getMap.
        return value instanceof List ? (List<T>) value : new ArrayList<T>();
    }

    /**
     * The list with each element turned into a string as getString does; empty when missing.
     */
    public static List<String> getStringList(String key, Map map) {
        List<Object> list = getList(key, map);
        // The result is sized up front because it gets exactly one entry per element.
        List<String> strings = new ArrayList<>(list.size());
        for (Object item : list) {
            // Null elements stay null in the result rather than becoming the text "null".
            strings.add(asString(item));
        }
        return strings;
    }

    static String asString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        // Only floating-point boxes need this step; Integer and Long already print without a
        // fraction.
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // Whole, finite values inside the long range print as integers: 3.0 gives "3" and -7.0
            // gives "-7". 2.5 fails the rint test, 1e20 is beyond Long.MAX_VALUE and prints as
            // "1.0E20", and NaN never equals itself, so it falls through to "NaN".
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < Long.MAX_VALUE) {
                return String.valueOf((long) d);
            }
        }
        // This covers Integer, Long, Boolean ("true" or "false") and any other object through its
        // toString.
        return String.valueOf(value);
    }

    // ---------------------------------------------------------------- JSON

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Nothing (null) gives an empty string, which callers such as EditSchoolWebViewActivity read
     * as no data.
     */
    public static String toJson(Object value) {
        return value == null ? "" : GSON.toJson(value);
    }

    /**
     * A string is returned as it is; anything else is written as JSON.
     */
    public static String stringify(Object value) {
        // Unlike toJson, null is not handled here; it goes to Gson, which writes the text "null".
        // A string is not quoted, so abc stays abc and does not become "abc" with quotes.
        return value instanceof String ? (String) value : GSON.toJson(value);
    }

    /**
     * Parses a JSON object. Null or empty text gives null; malformed text throws Gson's
     * JsonSyntaxException.
     */
    public static HashMap<String, Object> fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic type for Gson. Inside the tree,
        // numbers arrive as Double, and nested objects and arrays arrive as Gson's own Map and
        // List implementations, which is why the getters accept any Map.
        return GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    /**
     * The nested object under key, or null when it is missing or not an object.
     */
    public static JSONObject getJSONObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    /**
     * The nested array under key, or null when it is missing or not an array.
     */
    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    /**
     * The value under key as text, or null when it is missing or JSON null.
     */
    public static String getString(String key, JSONObject json) {
        // isNull is true both for a missing key and for JSON null, so neither gives the text
        // "null". Other values come back as text: 5 gives "5" and true gives "true".
        return json == null || json.isNull(key) ? null : json.optString(key);
    }

    public static int getInt(String key, JSONObject json) {
        // optInt also converts numeric text, so "12" gives 12. It truncates 2.9 to 2 and gives 0
        // when the key is missing or the value is not numeric.
        return json == null ? 0 : json.optInt(key);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        // optBoolean accepts true or the string "true" in any case; everything else, including a
        // missing key, is false.
        return json != null && json.optBoolean(key);
    }

    /**
     * Copies a Map/List tree into React Native's bridge types, for resolving a promise.
     */
    public static WritableMap toWritableMap(Map<String, Object> map) {
        WritableMap writableMap = Arguments.createMap();
        // A null map gives an empty bridge map rather than null, so the JavaScript side always
        // receives an object.
        if (map == null) {
            return writableMap;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                writableMap.putNull(key);
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                // Every number crosses the bridge as a double, whatever its Java type, so a Long
                // or Integer arrives as a plain JavaScript number.
                writableMap.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                // Nested maps and lists are converted recursively, so the whole tree is copied and
                // the bridge map shares nothing with the Java one.
                writableMap.putMap(key, toWritableMap((Map<String, Object>) value));
            } else if (value instanceof List) {
                writableMap.putArray(key, toWritableArray((List) value));
            } else {
                // Any other object, such as a Date, is sent as its toString text.
                writableMap.putString(key, String.valueOf(value));
            }
        }
        return writableMap;
    }

    private static WritableArray toWritableArray(List list) {
        // This is called only with non-null lists, because toWritableMap and this method both test
        // instanceof List first. Elements are converted in order, using the same rules as map
        // values.
        WritableArray array = Arguments.createArray();
        for (Object value : list) {
            if (value == null) {
                array.pushNull();
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof Map) {
                array.pushMap(toWritableMap((Map<String, Object>) value));
            } else if (value instanceof List) {
                array.pushArray(toWritableArray((List) value));
            } else {
                array.pushString(String.valueOf(value));
            }
        }
        return array;
    }

    /**
     * Copies a map handed in by React Native's bridge into plain Java collections, the way the
     * JavaScript side sent it: numbers become Double, nested maps and arrays are copied too.
     */
    public static HashMap<String, Object> toHashMap(ReadableMap readableMap) {
        HashMap<String, Object> map = new HashMap<>();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // The key's ReadableType picks the matching getter; calling a getter for another type
            // would throw.
            switch (readableMap.getType(key)) {
                case Null:
                    map.put(key, null);
                    break;
                case Boolean:
                    map.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // JavaScript numbers arrive as Double even when they are whole, so 3 becomes
                    // 3.0, which asString prints back as "3".
                    map.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    map.put(key, readableMap.getString(key));
                    break;
                case Map:
                    map.put(key, toHashMap(readableMap.getMap(key)));
                    break;
                case Array:
                    map.put(key, toArrayList(readableMap.getArray(key)));
                    break;
                default:
                    // A type not handled here aborts the whole conversion, not just this key.
                    throw new IllegalArgumentException("Could not convert object with key: " + key);
            }
        }
        return map;
    }

    public static ArrayList<Object> toArrayList(ReadableArray readableArray) {
        ArrayList<Object> list = new ArrayList<>();
        // Elements are read by index, and nulls are kept, so the list keeps the array's positions.
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    list.add(null);
                    break;
                case Boolean:
                    list.add(readableArray.getBoolean(i));
                    break;
                case Number:
                    list.add(readableArray.getDouble(i));
                    break;
                case String:
                    list.add(readableArray.getString(i));
                    break;
                case Map:
                    list.add(toHashMap(readableArray.getMap(i)));
                    break;
                case Array:
                    list.add(toArrayList(readableArray.getArray(i)));
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object at index: " + i);
            }
        }
        return list;
    }

    /**
     * Reads a text file from the app's assets; null when it cannot be read.
     */
    public static String readAsset(String fileName) {
        InputStream in = null;
        try {
            in = ResourceHelper.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The bytes are decoded once, at the end, so a multi-byte UTF-8 character is never
            // split at a 4096-byte chunk boundary.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.error(e);
            // A missing file or a read error is logged and gives null.
            return null;
        } finally {
            // The stream is closed in finally on both the success and the failure path. An error
            // while closing is ignored because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // ---------------------------------------------------------------- dates and sizes

    /**
     * Parses the server's ISO 8601 time (UTC when it ends in Z); null when the text is empty or in
     * none of the known forms.
     */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // SimpleDateFormat.parse(String) reads from the start and ignores any text after a match,
        // so the patterns run from longest to shortest. If "yyyy-MM-dd" were tried first, it would
        // accept a full timestamp and drop the time.
        for (String pattern : DATE_FORMATS) {
            // A new formatter is made for each attempt because a SimpleDateFormat keeps state and
            // cannot be shared between threads. Locale.US keeps digit parsing independent of the
            // device language.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Patterns without a zone, and those ending in a quoted 'Z', are read as UTC. Patterns
            // using the Z letter take the offset from the text instead, such as +0800.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        // Null is returned only after every pattern has failed.
        return null;
    }

    /**
     * A play position in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long millis) {
        // Negative input is clamped to 0, and milliseconds are dropped, not rounded, so 999 gives
        // "00:00".
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        // For example, 3725000 ms is 3725 s: hours 1, minutes 62 % 60 = 2 and seconds 5, giving
        // "1:02:05". 65000 ms gives "01:05". Minutes stay below 60 because whole hours are split
        // off first.
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The time of day as "HH:mm".
     */
    public static String getCurrentTime() {
        // This uses the device's default time zone, unlike parseDate, which reads in UTC.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }

    /**
     * The size of the screen in pixels.
     */
    public static android.graphics.Point getScreenSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height come from the context's display metrics and follow its current
        // configuration.
        return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * A byte count in gigabytes with one decimal and no unit, e.g. "3.2", so that callers can
     * parse it back.
     */
    public static String formatSize(long bytes) {
        // The count is divided by 1024³, so 3435973837 bytes gives "3.2" and 500 MiB gives "0.5".
        // Locale.US keeps a dot as the separator, so Double.parseDouble can read the result back.
        return String.format(Locale.US, "%.1f", bytes / (1024.0 * 1024.0 * 1024.0));
    }

    // ---------------------------------------------------------------- text

    /**
     * Colours the characters from start (inclusive) to end (exclusive) with a colour resource.
     */
    public static Spannable highlight(String text, int colorRes, int start, int end) {
        Spannable spannable = new SpannableString(text);
        // The colour resource is resolved once, here. start and end must lie within the text, or
        // setSpan throws. EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncoloured. For
        // example, highlight("Score 90", res, 6, 8) colours "90".
        spannable.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    // ---------------------------------------------------------------- colours and drawables

    /**
     * Parses "#RRGGBB" or "#AARRGGBB"; the default when the text is empty or malformed.
     */
    public static int parseColorOrDefault(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Color.parseColor also accepts some colour names such as "red". Text that is neither
            // such a name nor a hex colour with the right number of digits throws and gives the
            // default.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static ColorStateList toColorStateList(int color) {
        // The result is a list that holds one colour for every state.
        return ColorStateList.valueOf(color);
    }

    /**
     * A check box button drawn as a solid square: checkedColor when checked, otherwise
     * uncheckedColor.
     */
    public static Drawable buildColorDrawable(int checkedColor, int uncheckedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so the checked state has to
        // be added before the fallback.
        drawable.addState(new int[]{android.R.attr.state_checked}, sizedColor(checkedColor));
        // The empty set matches every state, so it must stay last, where it serves as the
        // unchecked look.
        drawable.addState(new int[]{}, sizedColor(uncheckedColor));
        return drawable;
    }

    /**
     * A check box button showing a drawable resource tinted with a colour, whatever the state.
     */
    public static Drawable buildBackgroundDrawable(int drawableRes, int color) {
        // mutate gives this drawable its own state, so the colour filter does not tint other users
        // of the same resource.
        Drawable drawable = ResourceHelper.getDrawable(drawableRes).mutate();
        // SRC_IN keeps the drawable's shape and alpha and replaces its colours with the given
        // colour.
        drawable.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * A ColorDrawable has no intrinsic size, so a compound button would not show it; a
     * GradientDrawable can be given one.
     */
    private static Drawable sizedColor(int color) {
        // 18 dp is converted to pixels for the screen density and used for both sides of the
        // square.
        int size = AppUtils.dpToPx(18);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(size, size);
        return drawable;
    }

    public static void applyBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        // Passing the resources lets the drawable scale the bitmap for the screen density.
        return new BitmapDrawable(ResourceHelper.getResources(), bitmap);
    }

    /**
     * The colour of the pixel at (x, y), with both clamped into the bitmap.
     */
    public static int sampleColor(Bitmap bitmap, float x, float y) {
        // Each coordinate is truncated toward zero and then clamped. For example, x = -3 gives 0,
        // x = 10.9 gives 10, and x = 500 on a 200-pixel-wide bitmap gives 199.
        int px = Math.min(Math.max(0, (int) x), bitmap.getWidth() - 1);
        int py = Math.min(Math.max(0, (int) y), bitmap.getHeight() - 1);
        return bitmap.getPixel(px, py);
    }

    // ---------------------------------------------------------------- images

    /**
     * Decodes a base64 picture, with or without a "data:image/...;base64," prefix; null when it is
     * not an image.
     */
    public static Bitmap decodeBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // The prefix is stripped only when the text starts with "data:" and contains a comma, so
        // "data:image/png;base64,xyz" is cut to "xyz". Plain base64 is decoded whole.
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma >= 0) {
            base64 = base64.substring(comma + 1);
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are in no image format it can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the picture to the device's gallery and tells the user whether it worked.
     */
    public static boolean saveToLocal(Context context, Bitmap bitmap) {
        boolean saved = false;
        if (bitmap != null) {
            try {
                // The current time in milliseconds makes each save's title and description differ
                // from earlier ones.
                String name = "IMG_" + System.currentTimeMillis();
                // insertImage gives the new image's URI, or null when the insert fails.
                saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
            } catch (Exception e) {
                // An exception is logged and counts as not saved.
                Logger.error(e);
            }
        }
        // The toast is shown in every case, with a success or a failure message, including when
        // the bitmap is null.
        Toaster.show(saved ? "已保存到相册" : "保存失败");
        return saved;
    }

    // ---------------------------------------------------------------- errors

    /**
     * Shows the message of a failed request (a domain.Request) to the user and logs which request
     * failed.
     */
    public static void handleError(Activity activity, RequestError error, Object request) {
        // The failure is logged even when the activity is finishing. A null request is named
        // "request" in the log.
        Logger.warn((request == null ? "request" : request.getClass().getSimpleName()) + " failed: "
                + error.getErrorCode() + " " + error.getErrorMessage());
        // The toast needs a live activity and a non-empty message, so a screen that is already
        // closing shows nothing.
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(error.getErrorMessage())) {
            Toaster.show(error.getErrorMessage());
        }
    }

    // ---------------------------------------------------------------- screen and views

    /**
     * Tabs of equal width filling the bar.
     */
    public static void adjustTabs(TabLayout tabs) {
        // Fixed mode shows all tabs at once without scrolling, and fill gravity spreads them over
        // the whole width.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
    }
}
