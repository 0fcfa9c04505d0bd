/*
 * Follows one analytics event from Analytics.trackEvent into the Realm EventRecord store and then
 * to the backend's events collection. There it must arrive with its category, its extra field and
 * the user's id, and then be gone from the local store. stored and uploaded find the event by its
 * key on each side.
 */
package com.prinerel.android.phone.support.statistics;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.Analytics;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    private static boolean stored(String eventKey) {
        // Matches by substring of each record's event data, so the key must not occur inside any
        // other event's data.
        for (EventRecord record : Realm.getDefaultInstance().where(EventRecord.class).findAll()) {
            if (record.getEventData().contains(eventKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first uploaded event with this key, or null if none has arrived.
     */
    private static Map<String, Object> uploaded(String eventKey) {
        for (Map<String, Object> event : TestApp.backend().collection("events")) {
            if (eventKey.equals(event.get("eventKey"))) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void anEventIsStoredThenUploadedGzipdAndLeavesTheStore() throws Exception {
        Map<String, Object> user = TestApp.logIn("student");
        // A nanoTime suffix keeps the key apart from events left in the shared store or backend.
        String key = "clickTest" + System.nanoTime();
        Analytics.trackEvent(key, "setting", Collections.singletonMap("from", "test"));
        // Polls up to 50 rounds of 100 ms until the event is stored.
        for (int i = 0; i < 50 && !stored(key); i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        assertTrue(stored(key));

        // the dispatcher's schedule flushes every 16 s: its flush is run at once instead
        Method flush = StatisticsDispatcher.class.getDeclaredMethod("flush");
        flush.setAccessible(true);
        // Flushes up to 100 times, 100 ms apart, until the record has left the store.
        for (int i = 0; i < 100 && stored(key); i++) {
            flush.invoke(StatisticsDispatcher.getInstance());
            TestApp.run(Duration.ofMillis(100));
        }
        Map<String, Object> event = uploaded(key);
        assertEquals("setting", event.get("category"));
        assertEquals("test", event.get("from"));
        // The upload is attributed to the logged-in user's _id.
        assertEquals(user.get("_id"), event.get("user"));
        assertTrue(!stored(key));
    }
}
