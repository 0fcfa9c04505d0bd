package com.prinerel.android.phone;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.reactnative.ReactManager;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.recap.support.HttpClientHolder;
import com.prinerel.android.phone.support.hotfix.HotfixManager;
import com.prinerel.android.phone.support.tracking.PageTracker;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs many tests in one process, each with a new Application: this rule gives each
 * test what a phone has (a device id, a folder for the app's native libraries, which React
 * Native's loader looks in) and, after it, resets what a new process would start without (the
 * worker threads and what runs on them, the patch check's state, the page tracker's start, the
 * current user, the cached rights, the event bus's subscribers, the React instance).
 */
public class AppProcess extends ExternalResource {

    @Override
    protected void before() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "target/native-libs";
    }

    @Override
    protected void after() {
        // The test's work on the app's worker threads ends with it, as with its process, so none
        // of it answers into the next test (a late "me" would log its user in, a late userAuth
        // fails its check against the next user): what waits is dropped, the requests on their way
        // are awaited, and what they hand the main thread is dropped with its queue.
        Schedulers.shutdown();
        Dispatcher calls = HttpClientHolder.getClient().dispatcher();
        try {
            for (int i = 0; i < 200 && calls.runningCallsCount() > 0; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Schedulers.start();
        HotfixManager.getInstance().setState(HotfixManager.HotfixState.ready);
        try {
            Field started = PageTracker.class.getDeclaredField("started");
            started.setAccessible(true);
            started.set(PageTracker.getInstance(), false);
            Constructor<CurrentUser> loggedOut = CurrentUser.class.getDeclaredConstructor(String.class);
            loggedOut.setAccessible(true);
            Field user = CurrentUser.class.getDeclaredField("instance");
            user.setAccessible(true);
            user.set(null, loggedOut.newInstance((String) null));
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field react = ReactManager.class.getDeclaredField("instance");
            react.setAccessible(true);
            if (react.get(null) != null) {
                ReactManager.getInstance().destroy();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserSession.clearCache();
    }
}
