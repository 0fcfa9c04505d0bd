/*
 * Static helpers shared by the app tests. storeUser writes a user record straight into the
 * backend's users collection, and logIn signs that user in through LoginRequest off the main
 * thread. open builds a screen through its full start. await drives Robolectric's paused main
 * looper in short steps, sleeping between them so backend and network threads can answer, and
 * checks its condition after each step. awaitToast, awaitDialog, awaitText and awaitNextScreen are
 * conditions built on it, while texts and row read what the view tree shows.
 */
package com.prinerel.android.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.android.phone.recap.request.LoginRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the app's jobs share: the backend stand-in, a user stored on it and logged in
 * through the app's own log-in request, and waiting on the main thread for what the app shows.
 */
public final class TestApp {

    /**
     * Every stored user gets this password and logIn sends it, so the two always match.
     */
    public static final String PASSWORD = "secret1";

    private TestApp() {
    }

    public static BackendServer backend() {
        try {
            // The checked IOException is rethrown unchecked, so callers and lambdas need no throws
            // clause.
            return BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a user of the role (grade 7, textbook 1, password {@link #PASSWORD}) and returns it. */
    public static Map<String, Object> storeUser(String role) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("grade", "7");
        profile.put("cv", "1");
        Map<String, Object> user = new LinkedHashMap<>();
        // The name is the role plus the nanosecond clock, so users stored one after another get
        // different names as the clock moves on. The _id is a second clock read, in hex.
        String name = role + System.nanoTime();
        user.put("_id", Long.toHexString(System.nanoTime()));
        user.put("name", name);
        user.put("nickname", name);
        user.put("password", PASSWORD);
        user.put("role", role);
        user.put("from", "android");
        user.put("profile", profile);
        backend().collection("users").add(user);
        return user;
    }

    /** Stores a user of the role and logs it in with the app's own request; returns the stored user. */
    public static Map<String, Object> logIn(String role) {
        return logIn(storeUser(role));
    }

    /** Logs the stored user in with the app's own request; returns it. */
    public static Map<String, Object> logIn(Map<String, Object> user) {
        // blockingFirst waits for the first result on this thread, so the user is logged in when
        // this returns; a failed request throws here.
        new LoginRequest((String) user.get("name"), PASSWORD, null).setRunOnMain(false).load().blockingFirst();
        return user;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs what is already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main thread for the app's time given, letting the stand-in answer meanwhile. */
    public static void run(Duration time) {
        // Steps of at most 100 ms of looper time, each followed by 50 ms of real sleep; 250 ms
        // runs as 100, 100, 50. A zero or negative duration runs nothing.
        for (long ms = time.toMillis(); ms > 0; ms -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 100)));
            pause();
        }
    }

    /** Runs the main thread until the app starts another screen (see {@link #await}); null if none. */
    public static Intent awaitNextScreen() {
        Intent[] next = new Intent[1];
        // The one-element array carries the Intent out of the lambda; it has to be kept, since
        // getNextStartedActivity removes what it returns.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs the main thread until the condition holds, for 10 s of the app's time, then, with the
     * app's clock kept still, for about 20 s more of real time (a busy machine answers late);
     * whether it came to hold.
     */
    public static boolean await(BooleanSupplier condition) {
        // The first 100 passes move the clock by 100 ms each (10 s). The other 400 only run what
        // is due, and their 50 ms sleeps add about 20 s of real time. The condition is checked
        // after each step and before each sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 100 ? 100 : 0));
            if (condition.getAsBoolean()) {
                return true;
            }
            pause();
        }
        return false;
    }

    /** Runs the main thread until a toast shows (see {@link #await}), and returns its text. */
    public static String awaitToast() {
        // A toast already shown is returned at once. Otherwise the latest text after the wait is
        // returned, null if no toast came.
        if (ShadowToast.getTextOfLatestToast() == null) {
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the main thread until a toast of that text shows (see {@link #await}), and returns the
     * latest toast's text (other toasts, such as of requests that another screen made, may come
     * between).
     */
    public static String awaitToast(String text) {
        // If the text never shows, the latest toast's text is still returned, for the caller's
        // assertion to compare.
        if (!text.equals(ShadowToast.getTextOfLatestToast())) {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main thread until a dialog shows (see {@link #await}), and returns it. */
    public static Dialog awaitDialog() {
        // Only a dialog that is still showing counts; one dismissed before the end gives null
        // after the full wait.
        return await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
                ? ShadowDialog.getLatestDialog() : null;
    }

    /** Runs the main thread until the view shows the text (see {@link #await}). */
    public static boolean awaitText(View view, String text) {
        return await(() -> texts(view).contains(text));
    }

    /** The row of the list (a child of it) that shows the text. */
    public static View row(ViewGroup list, String text) {
        // Checks only direct children, in order, and the first whose subtree shows the text wins.
        // The error lists every text in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The texts of the shown text views under the view, in order. */
    public static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    /**
     * Depth first, parent before children; a view that is not VISIBLE hides its subtree, and empty
     * texts are left out.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Real time for other threads between looper steps; an interrupt ends it and keeps the
     * thread's flag set.
     */
    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
