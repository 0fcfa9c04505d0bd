/*
 * Checks the API client's cache policies and its ended-session path against one backend server
 * kept for the whole class. Each test signs up a fresh user, which also logs them in. me() reads
 * the profile with a chosen policy and maximum age. renameOnServer edits the server's users
 * collection directly, so a stored copy and the server's copy can be told apart by nickname.
 */
package com.prinerel.android.phone.recap;

import android.os.Looper;

import com.prinerel.android.phone.AppProcess;

import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.request.SignUpRequest;
import com.prinerel.android.phone.recap.response.HttpException;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The API client against the backend stand-in, through the app's own loaders and record store.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The server is shared by both tests, so its users and sessions collections build up across
     * them.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start();
    }

    private static String signUp() {
        // A nanoTime suffix keeps each sign-up's name unique on a server that outlives the single
        // test.
        String name = "u" + System.nanoTime();
        // blockingFirst makes the load synchronous and rethrows its failure on the test thread,
        // which the session test relies on.
        new SignUpRequest(name, "secret1", "student", "86").setRunOnMain(false).load().blockingFirst();
        return name;
    }

    private static Map<String, Object> me(CachePolicy policy, long maxAgeMillis) {
        return new MeRequest().setPolicy(policy).setMaxAge(maxAgeMillis, TimeUnit.MILLISECONDS)
                .setRunOnMain(false).load().blockingFirst();
    }

    private static void renameOnServer(String name, String nickname) {
        // Every record with the name is changed, not only the first.
        for (Map<String, Object> user : server.collection("users")) {
            if (name.equals(user.get("name"))) {
                user.put("nickname", nickname);
            }
        }
    }

    @Test
    public void meIsFetchedRemoteFirstThenServedFromTheRecordStoreUntilItExpires() throws Exception {
        String name = signUp();
        assertTrue(CurrentUser.get().isLoggedIn());
        // The nickname starts out equal to the sign-up name. REMOTE_FIRST stores that profile in
        // the record store.
        assertEquals(name, me(CachePolicy.REMOTE_FIRST, Long.MAX_VALUE).get("nickname"));

        renameOnServer(name, "新名字");
        // With an unlimited age, both local policies still return the stored name after the
        // rename, so neither one reached the server.
        assertEquals(name, me(CachePolicy.LOCAL_FIRST, Long.MAX_VALUE).get("nickname"));
        assertEquals(name, me(CachePolicy.LOCAL_ONLY, Long.MAX_VALUE).get("nickname"));

        // Sleeping 5 ms guarantees a 1 ms maximum age has passed. LOCAL_FIRST then fetches the new
        // nickname, and the LOCAL_ONLY read after it shows the fetch was written back to the
        // store.
        Thread.sleep(5);
        assertEquals("新名字", me(CachePolicy.LOCAL_FIRST, 1).get("nickname"));
        assertEquals("新名字", me(CachePolicy.LOCAL_ONLY, Long.MAX_VALUE).get("nickname"));
    }

    @Test
    public void anEndedSessionReachesTheErrorHandlerAndLogsTheUserOut() {
        signUp();
        // Clearing the server's sessions makes the next remote call fail for this user.
        server.collection("sessions").clear();
        RuntimeException e = assertThrows(RuntimeException.class, () -> me(CachePolicy.REMOTE_ONLY, Long.MAX_VALUE));
        assertTrue(e.getCause() instanceof HttpException);
        // The logout and toast happen on the main looper, so it is idled before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CurrentUser.get().isLoggedIn());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
