/*
 * Checks two paths of the push integration. First, the main screen gives the push library the
 * logged-in user's id as alias plus their tags, and the library keeps both in its jpush shared
 * preferences. Second, an opened-notification broadcast carrying a ycmath link starts the screen
 * that link routes to. MainActivity is set up first and destroyed only at the end, so it spans all
 * six broadcasts.
 */
package com.prinerel.android.phone.support.jpush;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.ColumnDetailActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.TutorHomeActivity;
import com.prinerel.android.phone.presentation.activity.VideoCommentActivity;
import com.prinerel.android.phone.presentation.webpage.bridge.BaseBridgeWebViewActivity;
import com.zaldarix.ui.ZaldaRixActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMainScreenGivesThePushServiceTheUsersTagsAndAnOpenedNotificationOpensItsLink() {
        // Makes sure the backend is running before the login.
        TestApp.backend();
        Map<String, Object> user = TestApp.logIn("student");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences push = app.getSharedPreferences("jpush", 0);
        // Polls up to 100 rounds of 100 ms until an alias has been stored.
        for (int i = 0; i < 100 && push.getString("alias", null) == null; i++) {
            TestApp.run(Duration.ofMillis(100));
        }
        assertEquals(user.get("_id"), push.getString("alias", null));
        // The tags are the role and the grade, compared as a set with no order.
        assertEquals(new HashSet<>(Arrays.asList("student", "grade7")), push.getStringSet("tags", null));

        // Draining these starts leaves awaitNextScreen to see only the start each notification
        // causes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the main screen's own starts
        }
        // links and screens pair up by index. changeClothes routes to MainActivity, and the web
        // link carries a URL-encoded address in its url parameter.
        String[] links = {"service", "showVideo?videoId=hv-01-1", "showDetail?columnId=col-02", "tutorHome", "changeClothes",
                "webViewH5?url=http%3A%2F%2F127.0.0.1%2Fmobile_faq_4.0.html"};
        Class<?>[] screens = {ZaldaRixActivity.class, VideoCommentActivity.class, ColumnDetailActivity.class,
                TutorHomeActivity.class, MainActivity.class, BaseBridgeWebViewActivity.class};
        for (int i = 0; i < links.length; i++) {
            // EXTRA_EXTRA holds JSON whose url field is the full ycmath link.
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"ycmath://app.example/" + links[i] + "\"}"));
            Intent next = TestApp.awaitNextScreen();
            // The link is the assertion message, so a failure names it. A missing screen is
            // compared as null.
            assertEquals(links[i], screens[i].getName(), next == null ? null : next.getComponent().getClassName());
        }
        main.pause().stop().destroy();
    }
}
