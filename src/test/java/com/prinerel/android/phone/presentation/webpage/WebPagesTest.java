package com.prinerel.android.phone.presentation.webpage;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.AlertDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;
import com.prinerel.android.phone.recap.request.MeRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        assertEquals("修改学校成功", TestApp.awaitToast("修改学校成功"));
        assertEquals(1000, ((Number) user.get("coins")).intValue());
    }

    private void storeProgress(String themeId, String... topicStates) {
        List<Map<String, Object>> topics = new ArrayList<>();
        for (String state : topicStates) {
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("state", state);
            topics.add(topic);
        }
        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("userId", user.get("_id"));
        progress.put("id", themeId);
        progress.put("state", "entered");
        progress.put("topics", topics);
        TestApp.backend().collection("progresses").add(progress);
    }

    @Test
    public void theGrowthTabsReportShowsTheUsersProgressAndSharesThroughTheShareBoard() {
        storeProgress("th-01", "finished", "unfinished");
        storeProgress("th-02", "finished", "finished");
        user.put("cosplayGender", "male");
        new MeRequest().setRunOnMain(false).load().blockingFirst();
        MainActivity main = TestApp.open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        TestApp.run(Duration.ofMillis(300));
        main.findViewById(R.id.item_learning_report).performClick();
        ShareLearningWebViewActivity report = TestApp.open(ShareLearningWebViewActivity.class, TestApp.awaitNextScreen());
        WebPage page = WebPage.open(report.getWindow().getDecorView());
        assertTrue(page.text(), page.text().contains("完成 3 个知识点 正数和负数：完成 1/2 数轴：完成 2/2"));

        page.click("分享报告");
        AlertDialog board = (AlertDialog) TestApp.awaitDialog();
        board.getListView().performItemClick(null, 0, 0);
        assertEquals("分享已取消", TestApp.awaitToast("分享已取消"));
    }
}
