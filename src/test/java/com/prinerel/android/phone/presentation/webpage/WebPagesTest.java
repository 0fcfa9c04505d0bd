package com.prinerel.android.phone.presentation.webpage;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The H5 pages of settings and the account, served by the backend stand-in, with the calls that
 * each page makes through the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Before
    public void logIn() {
        TestApp.backend();
        TestApp.logIn("student");
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theFeedbackRowShowsTheQuestionsAndItsButtonOffersTheServiceCall() {
        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        settings.findViewById(R.id.item_feedback).performClick();
        FAQWebViewActivity faq = TestApp.open(FAQWebViewActivity.class, TestApp.awaitNextScreen());
        assertTrue(WebPage.open(faq.getWindow().getDecorView()).text().contains("忘记密码怎么办？"));

        find(faq.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        TestApp.awaitDialog().findViewById(R.id.call).performClick();
        Intent dial = TestApp.awaitNextScreen();
        assertEquals("tel:4000123456", dial.getDataString());
    }
}
