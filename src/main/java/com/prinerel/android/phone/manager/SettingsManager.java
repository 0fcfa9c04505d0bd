/*
 * Joins two sources of user settings: static passthroughs to PreferenceStore for stored values,
 * and instance getters that read the live session or the CurrentUser profile on every call, so
 * they reflect whoever is signed in at that moment.
 */
package com.prinerel.android.phone.manager;

import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.utils.PreferenceStore;

/**
 * The user's settings: the stored app preferences (in PreferenceStore) and the choices held in
 * the current user's profile.
 */
public class SettingsManager {

    /**
     * Created eagerly; it holds no state, so the instance only gives the profile getters a
     * receiver.
     */
    private static final SettingsManager instance = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    public static String getString(String key) {
        return PreferenceStore.getString(key);
    }

    public static void put(String key, boolean value) {
        PreferenceStore.putBoolean(key, value);
    }

    /**
     * Whether the user holds any VIP right.
     */
    public boolean isVip() {
        return UserSession.current().hasAnyVip();
    }

    /**
     * "male" or "female"; null when the profile has none.
     */
    public String getGender() {
        return CurrentUser.get().getGender();
    }

    /**
     * The difficulty the user set as target, "simple" or "difficult"; null when not set.
     */
    public String getDifficulty() {
        return CurrentUser.get().getTarget();
    }
}
