/*
 * Runs around every test as a JUnit rule. before() readies the Application that Robolectric has
 * just made. after() first drains the shared HTTP client's dispatcher and stops the RxJava
 * schedulers between two drains, then resets singletons by setting their private fields through
 * reflection, and last clears the user session cache. The resets depend on exact private field and
 * constructor names: if one is renamed, the whole teardown fails with an IllegalStateException
 * instead of leaving one piece stale.
 */
package com.prinerel.android.phone;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.prinerel.android.phone.core.downloadservice.providers.DownloadProvider;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.reactnative.ReactManager;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.recap.support.HttpClientHolder;
import com.prinerel.android.phone.support.hotfix.HotfixManager;
import com.prinerel.android.phone.support.tracking.PageTracker;

import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs many tests in one process, each with a new Application: this rule gives each
 * test what a phone has (a device id, a folder for the app's native libraries, which React
 * Native's loader looks in) and, after it, resets what a new process would start without (the
 * worker threads and what runs on them, the patch check's state, the page tracker's start, the
 * current user, the cached rights, the event bus's subscribers, the React instance, the download
 * provider with the Application it keeps, the local store).
 */
public class AppProcess extends ExternalResource {

    @Override
    protected void before() {
        // The grant comes before the device id is set, since reading the id through
        // TelephonyManager needs READ_PHONE_STATE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        // A relative path, so it resolves against the directory the tests run in.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "target/native-libs";
    }

    @Override
    protected void after() {
        // The test's work on the app's worker threads ends with it, as with its process, so none
        // of it answers into the next test (a late "me" would log its user in, a late userAuth
        // fails its check against the next user): the requests on their way end first, with those
        // that they start in turn (the log-in's userAuth), until none has run for 0.2 s; then what
        // waits is dropped, and what they handed the main thread is dropped with its queue.
        Dispatcher calls = HttpClientHolder.getClient().dispatcher();
        awaitQuiet(calls);
        Schedulers.shutdown();
        // A second drain after the schedulers stop catches calls that Rx work enqueued between the
        // end of the first drain and the shutdown.
        awaitQuiet(calls);
        // Brings the standard schedulers back at once, so the next test's Rx work has them.
        Schedulers.start();
        HotfixManager.getInstance().setState(HotfixManager.HotfixState.ready);
        try {
            Field started = PageTracker.class.getDeclaredField("started");
            started.setAccessible(true);
            // Only the flag is cleared; the tracker instance itself stays.
            started.set(PageTracker.getInstance(), false);
            Constructor<CurrentUser> loggedOut = CurrentUser.class.getDeclaredConstructor(String.class);
            loggedOut.setAccessible(true);
            Field user = CurrentUser.class.getDeclaredField("instance");
            user.setAccessible(true);
            // The private one-String constructor is called with null. The cast makes newInstance
            // get one null argument; a bare null would be taken as the whole argument array.
            user.set(null, loggedOut.newInstance((String) null));
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the default instance null, EventBus.getDefault() builds a new bus with no
            // subscribers.
            bus.set(null, null);
            Field react = ReactManager.class.getDeclaredField("instance");
            react.setAccessible(true);
            // The field is read directly, so getInstance() is called only when an instance already
            // exists.
            if (react.get(null) != null) {
                ReactManager.getInstance().destroy();
            }
            Field downloads = DownloadProvider.class.getDeclaredField("instance");
            downloads.setAccessible(true);
            downloads.set(null, null);
            // each test is a new install, whose local store (the request cache among it) is empty
            Field tables = Realm.class.getDeclaredField("TABLES");
            tables.setAccessible(true);
            // The map's own monitor is held, so other code that synchronizes on it never sees it
            // half cleared.
            synchronized (tables.get(null)) {
                ((Map<?, ?>) tables.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs only after the reflective block succeeds; a failure there leaves the session cache
        // as it was.
        UserSession.clearCache();
    }

    /**
     * Polls every 50 ms. It returns after four polls in a row with no running call, or after 200
     * polls (about 10 s) at most; any running call sets the count back to zero. For example,
     * counts 1,0,0,0,0 give quiet 0,1,2,3,4 and end after five polls. An interrupt ends the wait
     * and keeps the thread's interrupt flag set.
     */
    private static void awaitQuiet(Dispatcher calls) {
        try {
            for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
                quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
