package com.prinerel.android.phone.presentation.webpage;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 pages of settings and the account, served by the backend stand-in, with the calls that
 * each page makes through the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private Map<String, Object> user;

    @Before
    public void logIn() {
        TestApp.backend();
        user = TestApp.logIn("student");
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

    @Test
    public void theSchoolPageListsTheSchoolsNearTheDeviceFirstAndStoresTheChosenOne() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        UserSettingActivity settings = TestApp.open(UserSettingActivity.class);
        settings.findViewById(R.id.item_school).performClick();
        EditSchoolWebViewActivity school = TestApp.open(EditSchoolWebViewActivity.class, TestApp.awaitNextScreen());
        WebPage page = WebPage.open(school.getWindow().getDecorView());
        assertEquals("31.230000", page.query("latitude"));
        assertTrue(page.text().indexOf("上海市实验学校") < page.text().indexOf("北京市第一中学"));
        page.click("上海市实验学校");
        assertTrue(school.isFinishing());
        assertEquals("上海市实验学校", ((Map<?, ?>) user.get("school")).get("name"));
        assertEquals(1000, ((Number) user.get("coins")).intValue());

        settings.findViewById(R.id.item_school).performClick();
        school = TestApp.open(EditSchoolWebViewActivity.class, TestApp.awaitNextScreen());
        WebPage.open(school.getWindow().getDecorView()).click("北京市第一中学");
        assertEquals("修改学校成功", TestApp.awaitToast());
        assertEquals(1000, ((Number) user.get("coins")).intValue());
    }
}
