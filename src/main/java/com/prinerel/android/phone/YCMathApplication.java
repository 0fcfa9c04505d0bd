/*
 * Sets up process-wide services at start and keeps a live list of activities, filled and emptied
 * by its own lifecycle callbacks, so that finishAll can close them all. It also exposes itself
 * statically and holds a few study values shared between the older screens. Start-up order
 * matters: the static instance is set first so later steps can read the context, then come the
 * error handlers, then the one-time storage setup and the services.
 */
package com.prinerel.android.phone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import android.content.Context;

import com.prinerel.android.phone.e.StorageHelper;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.callback.ErrorLogger;
import com.prinerel.android.phone.recap.callback.ErrorToaster;
import com.prinerel.android.phone.support.download.VideoDownloadManager;
import com.prinerel.android.phone.support.hotfix.HotfixManager;
import com.prinerel.android.phone.support.jpush.JPushHelper;
import com.prinerel.android.phone.support.tracking.PageTracker;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;

import com.zaldarix.init.ZaldaRixInitializer;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.LinkedList;
import java.util.List;

/**
 * Application that keeps track of the created activities so they can all be finished.
 */
public class YCMathApplication extends Application implements
        Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate has set it, first thing, so that the start-up work can read the context.
     */
    private static YCMathApplication instance;

    public static Application getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws a NullPointerException if called before onCreate has set the instance.
        return instance.getApplicationContext();
    }

    /**
     * Holds every created activity that has not yet been destroyed, in creation order.
     */
    private LinkedList<Activity> activities = new LinkedList<Activity>();


    VideoDownloadManager downloadProvider;

    /**
     * The topic and the chapter being studied in the older screens: TopicActivity sets them when
     * a topic opens; the player, practice and result screens read them.
     */
    private String topicId;
    private String chapterId;

    /**
     * True until the alternative home exits the app (HomeActivity's double back).
     */
    public boolean isFirstLaunch = true;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCurrentChapter() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered early, so every activity created from this point on is tracked.
        registerActivityLifecycleCallbacks(this);
        // Rx errors that no observer takes are logged instead of ending the process, and failed
        // loads show their toast.
        RxJavaPlugins.setErrorHandler(new ErrorLogger());
        DataLoader.setErrorHandler(new ErrorToaster());
        // Runs only until setupOfflineCache stores the flag, so it happens once per install.
        if (!isFirstRun()) {
            setupOfflineCache();
        }
        // These services start only after both error handlers are in place, so Rx errors raised
        // during their start-up already go to the logger.
        downloadProvider = VideoDownloadManager.getInstance();
        JPushHelper.init(this);
        PageTracker.getInstance().start(this);
        HotfixManager.getInstance().requestPatch();
        ZaldaRixInitializer.init(this);
        Logger.info("application created");
    }

    /**
     * finish() only asks each activity to close; entries leave the list later, in
     * onActivityDestroyed.
     */
    public void finishAll() {
        // finish() does not run onActivityDestroyed during this call, so the loop never changes
        // the list it is walking.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    // true once the "first_run" flag has been stored
    private boolean isFirstRun() {
        return PreferenceStore.getBoolean("first_run");
    }

    private void setupOfflineCache() {
        List<String> exStorageDirs = StorageHelper.getStorageDirectories(this);
        // With two or more directories the second one is used and labelled as SD storage. With
        // one, the first is labelled as ROM storage. With none, no path is stored.
        if (exStorageDirs.size() >= 2) {
            // The stored value is the directory path, a '|', then the storage label.
            PreferenceStore.putString("off_line_cache_path", String.format("%1s|%2s", exStorageDirs.get(1), this.getText(R.string.sd_storage)));
        } else if (exStorageDirs.size() >= 1) {
            // E.g. a single directory "/storage/emulated/0" is stored followed by '|' and the ROM
            // label.
            PreferenceStore.putString("off_line_cache_path", String.format("%1s|%2s", exStorageDirs.get(0), this.getText(R.string.rom_storage)));
        }
        // Set even when no directory was found, so the lookup is not retried.
        PreferenceStore.putBoolean("first_run", true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Added on creation; an activity that is recreated enters the list again as a new object.
        activities.add(activity);
    }

    /**
     * This callback and the ones below are required by the interface and do nothing.
     */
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
        // Activity does not override equals, so removal matches this exact instance. An activity
        // that is not in the list leaves it unchanged.
        activities.remove(activity);
    }
}
