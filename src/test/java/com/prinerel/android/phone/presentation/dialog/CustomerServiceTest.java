/*
 * Robolectric test of the customer-service path. From the settings screen, the feedback item opens
 * the FAQ web view, whose floating button shows a dialog. That dialog's service button must start
 * ZaldaRixActivity and close the dialog. fab finds the floating button by searching the whole
 * window's view tree.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;
import com.prinerel.android.phone.presentation.webpage.FAQWebViewActivity;
import com.zaldarix.ui.ZaldaRixActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * A depth-first search that tries a view's children before the view itself and returns the
     * first FloatingActionButton it finds, or null. For a view that is not a ViewGroup the loop
     * never runs. A null result makes the caller's performClick throw.
     */
    private static View fab(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = fab(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof FloatingActionButton ? view : null;
    }

    @Test
    public void theServiceDialogsOnlineButtonOpensTheChat() {
        // The backend is set up before the login, which MainTabsTest does once for its whole
        // class.
        TestApp.backend();
        TestApp.logIn("student");
        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        settings.findViewById(R.id.item_feedback).performClick();
        FAQWebViewActivity faq = TestApp.open(FAQWebViewActivity.class, TestApp.awaitNextScreen());
        fab(faq.getWindow().getDecorView()).performClick();
        Dialog dialog = TestApp.awaitDialog();
        dialog.findViewById(R.id.service).performClick();
        assertEquals(ZaldaRixActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        // The dialog closes asynchronously, so the looper runs for 100 ms before the test checks
        // that it no longer shows.
        TestApp.run(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
    }
}
