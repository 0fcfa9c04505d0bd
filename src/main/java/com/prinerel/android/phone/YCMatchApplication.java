package com.prinerel.android.phone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.prinerel.android.phone.c.Logger;
import com.prinerel.android.phone.c.PrefUtil;
import com.prinerel.android.phone.core.downloadservice.providers.DownloadProvider;
import com.prinerel.android.phone.e.StorageHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * Application that keeps track of the created activities so they can all be finished.
 */
public class YCMatchApplication extends Application implements
        Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate has set it, after the download provider is initialized.
     */
    private static YCMatchApplication instance;

    public static Application getInstance() {
        return instance;
    }

    /**
     * Holds every created activity that has not yet been destroyed, in creation order.
     */
    private LinkedList<Activity> activities = new LinkedList<Activity>();


    DownloadProvider downloadProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Runs only until setupOfflineCache stores the flag, so it happens once per install.
        if (!isFirstRun()) {
            setupOfflineCache();
        }
        downloadProvider = DownloadProvider.getInstance(getApplicationContext());
        downloadProvider.initialize();
        instance = this;
        Logger.log("application created");
    }

    /**
     * finish() only asks each activity to close; entries leave the list later, in
     * onActivityDestroyed.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    // true once the "first_run" flag has been stored
    private boolean isFirstRun() {
        return PrefUtil.getBoolean(this, "first_run");
    }

    private void setupOfflineCache() {
        List<String> exStorageDirs = StorageHelper.getStorageDirectories(this);
        // With two or more directories the second one is used and labelled as SD storage. With
        // one, the first is labelled as ROM storage. With none, no path is stored.
        if (exStorageDirs.size() >= 2) {
            // The stored value is the directory path, a '|', then the storage label.
            PrefUtil.putString(this, "off_line_cache_path", String.format("%1s|%2s", exStorageDirs.get(1), this.getText(R.string.sd_storage)));
        } else if (exStorageDirs.size() >= 1) {
            PrefUtil.putString(this, "off_line_cache_path", String.format("%1s|%2s", exStorageDirs.get(0), this.getText(R.string.rom_storage)));
        }
        // Set even when no directory was found, so the lookup is not retried.
        PrefUtil.putBoolean(this, "first_run", true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
