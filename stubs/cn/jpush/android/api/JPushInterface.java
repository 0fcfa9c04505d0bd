/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (push notifications), which no
 * registry serves. The push service can't be had here: nothing registers, so no message,
 * notification or registration id ever arrives. What the app tells the service (the alias, the
 * tags, whether push is stopped) is kept, as the service keeps it, in the shared preferences
 * "jpush". The action and extra names are those the app's JPushReceiver reads from the broadcasts
 * the service sends.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * An empty body: JPush's init starts the push service and registers the device, while here
     * nothing starts, so no registration id comes.
     */
    public static void init(Context context) {
    }

    /**
     * The sequence is ignored and the alias is only stored on the device; JPush sends it to its
     * server and reports the outcome under that sequence.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        kept(context).edit().putString("alias", alias).apply();
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        kept(context).edit().putStringSet("tags", tags).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        kept(context).edit().remove("alias").apply();
    }

    public static void cleanTags(Context context, int sequence) {
        kept(context).edit().remove("tags").apply();
    }

    public static void resumePush(Context context) {
        kept(context).edit().putBoolean("stopped", false).apply();
    }

    public static void stopPush(Context context) {
        kept(context).edit().putBoolean("stopped", true).apply();
    }

    private static SharedPreferences kept(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
