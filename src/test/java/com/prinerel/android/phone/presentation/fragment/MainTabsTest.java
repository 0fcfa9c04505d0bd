package com.prinerel.android.phone.presentation.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.TaskActivity;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.presentation.widget.Banner;
import com.prinerel.android.phone.ui.activity.SplashActivity;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's tabs, reached from the running app as a logged-in user, showing what the
 * stand-in holds for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    static Map<String, Object> item(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Logs the user in and opens the main screen as an earlier start left it (its guides seen). */
    private static MainActivity openMain(Map<String, Object> user) {
        TestApp.logIn(user);
        PreferenceStore.putBoolean("key_user_guide_shown_r2", true);
        return TestApp.open(MainActivity.class);
    }

    /** Starts the app from its launcher as the logged-in user and opens the main screen it goes to. */
    private static MainActivity launch() {
        TestApp.open(SplashActivity.class);
        Intent main = TestApp.awaitNextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return TestApp.open(MainActivity.class, main);
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return texts;
    }

    /** The row of the list that shows the text. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + TestApp.texts(list));
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theLearnTabShowsTheSubjectsAndTheTextbooksThemesWithProgressAndATapEntersTheTheme() {
        Map<String, Object> user = TestApp.storeUser("student");
        Map<String, Object> progress = item("userId", user.get("_id"), "id", "th-01", "state", "unentered", "topics",
                Arrays.asList(item("id", "th-01-1", "state", "perfect"), item("id", "th-01-2", "state", "unfinished")));
        TestApp.backend().collection("progresses").add(progress);
        MainActivity main = openMain(user);
        ViewGroup list = main.findViewById(R.id.chapterList);
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("数轴")));

        assertEquals(Arrays.asList("数学", "物理", "高中数学"), tabTexts(main.findViewById(R.id.subjectTabs)));
        assertEquals(Arrays.asList("第一章 有理数", "第二章 整式的加减"), tabTexts(main.findViewById(R.id.chapterTabs)));
        assertEquals("人教版七年级上", ((TextView) main.findViewById(R.id.publisherSemesterText)).getText().toString());
        assertTrue(TestApp.texts(list).containsAll(Arrays.asList("1.1 正数和负数", "正数和负数的概念", "正数和负数", "1.2 有理数", "有理数的分类")));
        View theme = row(list, "正数和负数");
        assertEquals(2, (int) ReflectionHelpers.getField(theme.findViewById(R.id.progress), "max"));
        assertEquals(1f, (float) ReflectionHelpers.getField(theme.findViewById(R.id.progress), "progress"), 0.01f);

        theme.performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(ThemeDetailActivity.class.getName(), started(next));
        ThemeDetailActivity.ParamBean bean = next.getParcelableExtra("extra_bean");
        assertEquals(Arrays.asList(0, "ch-01", "th-01"), Arrays.asList(bean.from, bean.chapterId, bean.themeId));
        assertTrue(TestApp.await(() -> "entered".equals(progress.get("state"))));
    }

    @Test
    public void switchingTheTextbookPostsItAndTheLearnTabShowsItsThemes() {
        Map<String, Object> user = TestApp.storeUser("student");
        MainActivity main = openMain(user);
        ViewGroup list = main.findViewById(R.id.chapterList);
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("数轴")));

        main.findViewById(R.id.publisherSemesterText).performClick();
        ListView semesters = ShadowDialog.getLatestDialog().findViewById(R.id.listSemester);
        TestApp.run(java.time.Duration.ofMillis(100));
        semesters.performItemClick(semesters.getChildAt(1), 1, 1);

        assertTrue(TestApp.await(() -> TestApp.texts(list).containsAll(Arrays.asList("相交线", "平行线的判定"))));
        assertEquals("人教版七年级下", ((TextView) main.findViewById(R.id.publisherSemesterText)).getText().toString());
        assertTrue(TestApp.await(() -> item("subjectId", 1, "stageId", 2, "publisherId", 1, "semesterId", 14).equals(user.get("currentTextbook"))));
    }

    @Test
    public void theLearnTabsBannerTaskSettingsAndFirstPayEntriesOpenTheirScreens() {
        Map<String, Object> user = TestApp.storeUser("student");
        TestApp.logIn(user);
        launch();
        // From the second start on, the banners the launcher loaded show.
        MainActivity main = launch();
        Banner banner = main.findViewById(R.id.banner);
        assertTrue(TestApp.await(banner::isShown));
        List<String> names = new ArrayList<>();
        for (Object item : banner.getItems()) {
            names.add(((Banner.BannerItem) item).subtitle);
        }
        assertEquals(Arrays.asList("有理数专题", "开通会员"), names);
        // The pager adds the page it shows first.
        ((ViewGroup) banner.findViewById(R.id.pager)).getChildAt(0).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(ThemeDetailActivity.class.getName(), started(next));
        assertEquals("th-01", ((ThemeDetailActivity.ParamBean) next.getParcelableExtra("extra_bean")).themeId);

        View task = main.findViewById(R.id.taskEntry);
        assertTrue(TestApp.await(task::isShown));
        task.performClick();
        assertEquals(TaskActivity.class.getName(), started(TestApp.awaitNextScreen()));

        main.findViewById(R.id.settingsButton).performClick();
        assertEquals(UserSettingActivity.class.getName(), started(TestApp.awaitNextScreen()));

        // The first-pay entry shows while the user has not bought the term's goods.
        View firstPay = main.findViewById(R.id.firstPayEntrance);
        assertTrue(TestApp.await(firstPay::isShown));
        firstPay.performClick();
        next = TestApp.awaitNextScreen();
        assertEquals(WebViewActivity.class.getName(), started(next));
        assertEquals(String.format(AppConfig.FIRST_CHARGE_URL, user.get("_id")), next.getStringExtra("extra.url"));
    }
}
