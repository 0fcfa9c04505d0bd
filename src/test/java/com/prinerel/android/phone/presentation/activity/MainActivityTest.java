/*
 * Checks what MainActivity does on start for different backend contents. With no user it hands
 * over to the account screen. Otherwise it shows notices, notifications, payment notices, update
 * prompts and guide dialogs, and registers the push alias and tags. Each test seeds backend
 * collections and the user record, logs in, marks the learn tab's guide as shown, then opens the
 * screen and polls its dialogs. The notice and version records are removed in finally blocks; the
 * backend is first reached once, in startBackend.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.presentation.webpage.EditSchoolWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.MessageWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.ShareLearningWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's start-up checks, as the stand-in holds the user's notices, notifications,
 * payment notices, push tags and the newest version.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startBackend() {
        // Reaches the backend once before any test of the class runs.
        TestApp.backend();
    }

    /**
     * Builds an insertion-ordered map from alternating keys and values; for example item("a", 1,
     * "b", 2) gives {a=1, b=2}. Keys must be Strings, and an odd number of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> item(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Only dialogs still showing count, so ones dismissed earlier add no text.
     */
    private static List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(TestApp.texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    @Test
    public void withNoUserLoggedInTheMainScreenOpensTheAccountWizardAndCloses() {
        // create() alone is enough, because with nobody logged in the activity finishes during
        // onCreate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        assertEquals(AccountActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }

    @Test
    public void anUnreadNotificationPopsUpAndIsMarkedReadAndAPaymentNoticeLeadsToTheMessages() {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("scores", 0);
        // An unread notification that asks for a dialog; its _id is built from the user's _id, so
        // records of different users do not collide.
        Map<String, Object> notification = item("userId", user.get("_id"), "_id", "n-" + user.get("_id"), "read", false,
                "dialog", true, "method", "notification", "listType", "system",
                "content", item("title", "期中复习", "body", "复习资料已经上线"));
        TestApp.backend().collection("notifications").add(notification);
        TestApp.backend().collection("paymentNotifications").add(item("userId", user.get("_id"), "presents", Arrays.asList("七天会员")));
        TestApp.logIn(user);
        // The learn tab's guide, shown on the first start, holds the notifications back.
        PreferenceStore.putBoolean("key_user_guide_shown_r2", true);

        TestApp.open(MainActivity.class);

        // Polled, because the dialogs follow backend requests: the notification's title and body,
        // and the payment notice's message-centre button.
        assertTrue(TestApp.await(() -> shownTexts().containsAll(Arrays.asList("期中复习", "复习资料已经上线", "前往消息中心"))));
        // The backend flips "read" on this same map once the app marks the notification as read.
        assertTrue(TestApp.await(() -> Boolean.TRUE.equals(notification.get("read"))));
        // The push settings file must hold the user's _id as alias and exactly the two tags
        // "student" and "grade7".
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE);
        assertEquals(user.get("_id"), push.getString("alias", null));
        assertEquals(new HashSet<>(Arrays.asList("student", "grade7")), push.getStringSet("tags", null));
        AlertDialog payment = null;
        // Keeps the last shown dialog whose text holds the message-centre button label; if none
        // matches, it stays null and the next line fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            payment = TestApp.texts(dialog.getWindow().getDecorView()).contains("前往消息中心") ? (AlertDialog) dialog : payment;
        }
        // Each present appears in the message on a line prefixed with "* ".
        assertTrue(((TextView) payment.findViewById(android.R.id.message)).getText().toString().contains("* 七天会员"));
        payment.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(MessageWebViewActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Lists only DialogFragment instances, by simple class name, in the fragment manager's order.
     */
    private static List<String> dialogFragments(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof android.support.v4.app.DialogFragment) {
                names.add(fragment.getClass().getSimpleName());
            }
        }
        return names;
    }

    @Test
    public void anImportantNoticeShowsOnceAndHoldsTheNotificationBackUntilTheNextStart() {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("scores", 0);
        Map<String, Object> notification = item("userId", user.get("_id"), "_id", "n-" + user.get("_id"), "read", false,
                "dialog", true, "method", "notification", "listType", "system", "content", item("title", "新课上线", "body", "快来学习"));
        TestApp.backend().collection("notifications").add(notification);
        // A notice of type "maintain" with its own title and content.
        Map<String, Object> notice = item("_id", "notice-" + user.get("_id"), "type", "maintain", "title", "系统维护", "content", "今晚十点维护一小时");
        TestApp.backend().collection("notices").add(notice);
        try {
            TestApp.logIn(user);
            PreferenceStore.putBoolean("key_user_guide_shown_r2", true);

            MainActivity main = TestApp.open(MainActivity.class);
            // The red dot tells of the notification that the notice held back.
            assertTrue(TestApp.await(() -> main.findViewById(R.id.messageBadge).isShown()));
            assertTrue(shownTexts().containsAll(Arrays.asList("系统维护", "今晚十点维护一小时")));
            // The notice took this start's dialog, so the notification stays unread.
            assertEquals(false, notification.get("read"));

            // Clears the dialogs recorded so far, so the second start is judged on its own.
            ShadowDialog.reset();
            MainActivity again = TestApp.open(MainActivity.class);
            assertTrue(TestApp.await(() -> Boolean.TRUE.equals(notification.get("read"))));
            // On the next start the notice does not return, and NotificationDialog2 is the only
            // dialog fragment.
            assertEquals(Arrays.asList("NotificationDialog2"), dialogFragments(again));
        } finally {
            // Removed even when an assertion fails, so later tests do not meet the notice.
            TestApp.backend().collection("notices").remove(notice);
        }
    }

    @Test
    public void aNewerVersionOnTheStandInShowsTheUpdateDialog() {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("scores", 0);
        // Version 4.1.0, build 410, with an optional strategy; the update dialog only has to show
        // the version string.
        Map<String, Object> version = item("platform", "android", "version", "4.1.0", "build", 410, "strategy", "optional",
                "apkUrl", "/android/app-4.1.0.apk", "desc", "新增错题本");
        TestApp.backend().collection("versions").add(version);
        try {
            TestApp.logIn(user);
            PreferenceStore.putBoolean("key_user_guide_shown_r2", true);
            TestApp.open(MainActivity.class);
            assertTrue(TestApp.await(() -> shownTexts().toString().contains("4.1.0")));
        } finally {
            TestApp.backend().collection("versions").remove(version);
        }
    }

    @Test
    public void theStartUpGuidesFollowTheUsersPhoneScoreLevelAndSchool() {
        // Three users: an unverified one with 50 scores, one at level no 5 with 10 scores, and a
        // phone-verified one with 60 scores and no school.
        Map<String, Object> unverified = TestApp.storeUser("student");
        unverified.put("scores", 50);
        Map<String, Object> levelFive = TestApp.storeUser("student");
        levelFive.put("scores", 10);
        levelFive.put("level", item("no", 5));
        Map<String, Object> noSchool = TestApp.storeUser("student");
        noSchool.putAll(item("scores", 60, "verifiedByPhone", true, "phone", "13800000000"));
        List<String> guides = new ArrayList<>();
        List<Intent> opened = new ArrayList<>();
        for (Map<String, Object> user : Arrays.asList(unverified, levelFive, noSchool)) {
            TestApp.logIn(user);
            PreferenceStore.putBoolean("key_user_guide_shown_r2", true);
            MainActivity main = TestApp.open(MainActivity.class);
            // The wait's result is not checked; if no guide appears, the guides list below fails
            // instead.
            TestApp.await(() -> !dialogFragments(main).isEmpty());
            guides.addAll(dialogFragments(main));
            // Compared by identity, since the three users are distinct map objects.
            if (user != unverified) {
                // The level guide's button has id action and the school guide's has btn_go_bind;
                // both open a web page whose intent is kept.
                ShadowDialog.getLatestDialog().findViewById(user == levelFive ? R.id.action : R.id.btn_go_bind).performClick();
                opened.add(TestApp.awaitNextScreen());
            } else {
                // The phone guide is cancelled instead, and must leave no dialog fragment behind.
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
                assertTrue(TestApp.await(() -> dialogFragments(main).isEmpty()));
            }
        }
        // One guide per user, in the loop's order.
        assertEquals(Arrays.asList("VerifyPhoneLeadDialog", "UnlockLearningReportDialog", "PerfectSchoolLeadDialog"), guides);
        assertEquals(ShareLearningWebViewActivity.class.getName(), opened.get(0).getComponent().getClassName());
        // The report link carries the level-five user's _id and the page5close flag.
        assertEquals(AppConfig.H5_HOST + "/study_report_4.0.html?extra=share&userId=" + levelFive.get("_id") + "&page5close=true",
                opened.get(0).getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(EditSchoolWebViewActivity.class.getName(), opened.get(1).getComponent().getClassName());
        // Only the prefix is compared, because a token whose value is not checked follows the
        // userId.
        assertTrue(opened.get(1).getStringExtra(WebViewActivity.EXTRA_URL).startsWith(
                AppConfig.H5_HOST + "/mobile_set_school_info_4.0.html?userId=" + noSchool.get("_id") + "&token="));
    }
}
