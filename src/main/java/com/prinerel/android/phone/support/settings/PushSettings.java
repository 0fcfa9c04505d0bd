package com.prinerel.android.phone.support.settings;

import android.content.Context;

import com.prinerel.android.phone.utils.PreferenceStore;

/**
 * The push settings: whether push is on, and the user's role that push messages are addressed
 * by. The push service itself can't be had here, so there is nothing to start; whether push is on
 * is kept in the app's preferences, where the screens read it back.
 */
public class PushSettings {

    private static final String KEY_PUSH_ENABLED = "push_settings_enabled";

    /**
     * Nothing to set up without the push service.
     */
    public static void init(Context context) {
    }

    /**
     * The push service's own logging; nothing to set without it.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        PreferenceStore.putBoolean(KEY_PUSH_ENABLED, enabled);
    }

    /**
     * On until it is switched off.
     */
    public static boolean isPushEnabled(Context context) {
        return PreferenceStore.getBooleanOrDefault(KEY_PUSH_ENABLED, true);
    }

    /**
     * The role addresses push messages at the push service; nothing to tell without it.
     */
    public static void setRole(Context context, String role) {
    }
}
