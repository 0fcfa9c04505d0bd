/*
 * Opens the share board from the user settings screen and checks that it lists three targets, and
 * that choosing the first one without completing a share ends in the cancelled-share toast.
 */
package com.prinerel.android.phone.support.share2;

import android.app.AlertDialog;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startBackend() {
        // Starts the backend once, before any login.
        TestApp.backend();
    }

    @Test
    public void sharingTheAppOpensTheBoardAndTheCancelledShareIsToldAsCancelled() {
        TestApp.logIn("student");
        TestApp.open(UserSettingActivity.class).findViewById(R.id.item_share).performClick();
        AlertDialog board = (AlertDialog) TestApp.awaitDialog();
        assertEquals(Arrays.asList("微信", "QQ", "微博"), TestApp.texts(board.getListView()));
        shadowOf(board).clickOnItem(0);
        // Running for 100 ms lets the share's cancel result arrive before the toast is checked.
        TestApp.run(Duration.ofMillis(100));
        assertTrue(ShadowToast.showedToast("分享已取消"));
    }
}
