/*
 * Robolectric tests of the main screen's tabs: learn, ladder, growth, discover, VIP and teacher.
 * Each test stores a user through TestApp and seeds backend collections with maps built by item.
 * It then logs in and opens MainActivity, either directly or through the splash screen, and for
 * most tabs selects the tab and reads the fragment's private binding by reflection. Results are
 * checked in three ways: the next started intent and its extras, the dialog fragments that show,
 * and changes the backend writes into the seeded maps. Those changes are read back from the same
 * map objects.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.databinding.FragmentGrowthBinding;
import com.prinerel.android.phone.databinding.FragmentTrainingBinding;
import com.prinerel.android.phone.databinding.ShowBinding;
import com.prinerel.android.phone.databinding.ShowCollectionItemBinding;
import com.prinerel.android.phone.databinding.ShowColumnItemBinding;
import com.prinerel.android.phone.presentation.activity.ColumnDetailActivity;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity;
import com.prinerel.android.phone.presentation.activity.CoursePackListActivity;
import com.prinerel.android.phone.presentation.activity.LadderRankActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.PurchaseActivity;
import com.prinerel.android.phone.presentation.activity.TaskActivity;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.activity.TrainingRewardActivity;
import com.prinerel.android.phone.presentation.activity.TrainingTargetActivity;
import com.prinerel.android.phone.presentation.activity.UserSettingActivity;
import com.prinerel.android.phone.presentation.activity.VideoCommentActivity;
import com.prinerel.android.phone.presentation.dialog.ClearSegmentDialog;
import com.prinerel.android.phone.presentation.dialog.LocateOccasionDialog;
import com.prinerel.android.phone.presentation.dialog.LocateStartDialog;
import com.prinerel.android.phone.presentation.dialog.SecretTipDialog;
import com.prinerel.android.phone.presentation.dialog.SwitchTextbookDialog;
import com.prinerel.android.phone.presentation.dialog.TrainingSegmentDialog;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.presentation.widget.Banner;
import com.prinerel.android.phone.ui.activity.SplashActivity;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Builds an insertion-ordered map from alternating keys and values; for example, item("a", 1,
     * "b", 2) gives {a=1, b=2}. Keys must be Strings or the cast throws, and an odd count throws
     * ArrayIndexOutOfBoundsException on the missing value. A repeated key keeps its last value.
     * Values may themselves be item maps or lists, which is how nested records are built.
     */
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
        // The preference is written after the login and before the activity opens, so MainActivity
        // starts as if its guides were already seen.
        PreferenceStore.putBoolean("key_user_guide_shown_r2", true);
        return TestApp.open(MainActivity.class);
    }

    /** Starts the app from its launcher as the logged-in user and opens the main screen it goes to. */
    private static MainActivity launch() {
        // The splash screen must start MainActivity as its next screen. The main screen is then
        // opened with that same intent, so it receives whatever the splash screen put in it.
        TestApp.open(SplashActivity.class);
        Intent main = TestApp.awaitNextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return TestApp.open(MainActivity.class, main);
    }

    /**
     * Collects each tab's text in tab order. String.valueOf turns a null text into "null" instead
     * of throwing.
     */
    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return texts;
    }

    /** The row of the list that shows the text. */
    private static View row(ViewGroup list, String text) {
        // Only the children currently attached are searched, so a RecyclerView row that is off
        // screen is not found until it is scrolled in. The error lists every text that was
        // present.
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
        // One progress record for theme th-01 with two topics, one perfect and one unfinished, and
        // the theme's state set to unentered. From this the theme's bar is expected to show max 2
        // and progress 1.
        Map<String, Object> progress = item("userId", user.get("_id"), "id", "th-01", "state", "unentered", "topics",
                Arrays.asList(item("id", "th-01-1", "state", "perfect"), item("id", "th-01-2", "state", "unfinished")));
        TestApp.backend().collection("progresses").add(progress);
        MainActivity main = openMain(user);
        ViewGroup list = main.findViewById(R.id.chapterList);
        // The chapter list and both tab rows load separately, so the test waits for all three
        // before reading them.
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("数轴") && tabTexts(main.findViewById(R.id.subjectTabs)).size() == 3
                && tabTexts(main.findViewById(R.id.chapterTabs)).size() == 2));

        assertEquals(Arrays.asList("数学", "物理", "高中数学"), tabTexts(main.findViewById(R.id.subjectTabs)));
        assertEquals(Arrays.asList("第一章 有理数", "第二章 整式的加减"), tabTexts(main.findViewById(R.id.chapterTabs)));
        assertEquals("人教版七年级上", ((TextView) main.findViewById(R.id.publisherSemesterText)).getText().toString());
        assertTrue(TestApp.texts(list).containsAll(Arrays.asList("1.1 正数和负数", "正数和负数的概念", "正数和负数", "1.2 有理数", "有理数的分类")));
        View theme = row(list, "正数和负数");
        // The bar's max and progress are private fields, read by reflection.
        assertEquals(2, (int) ReflectionHelpers.getField(theme.findViewById(R.id.progress), "max"));
        assertEquals(1f, (float) ReflectionHelpers.getField(theme.findViewById(R.id.progress), "progress"), 0.01f);

        theme.performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(ThemeDetailActivity.class.getName(), started(next));
        ThemeDetailActivity.ParamBean bean = next.getParcelableExtra("extra_bean");
        assertEquals(Arrays.asList(0, "ch-01", "th-01"), Arrays.asList(bean.from, bean.chapterId, bean.themeId));
        // The test holds the same map it added to the collection. This waits for the backend to
        // set that object's state to entered after the tap.
        assertTrue(TestApp.await(() -> "entered".equals(progress.get("state"))));
    }

    @Test
    public void switchingTheTextbookPostsItAndTheLearnTabShowsItsThemes() {
        Map<String, Object> user = TestApp.storeUser("student");
        MainActivity main = openMain(user);
        ViewGroup list = main.findViewById(R.id.chapterList);
        assertTrue(TestApp.await(() -> TestApp.texts(list).contains("数轴") && tabTexts(main.findViewById(R.id.subjectTabs)).size() == 3));

        main.findViewById(R.id.publisherSemesterText).performClick();
        // The semester list lives in the dialog that the publisher text opens. The looper runs for
        // 100 ms so its rows are laid out before position 1, the second semester, is clicked.
        ListView semesters = ShadowDialog.getLatestDialog().findViewById(R.id.listSemester);
        TestApp.run(Duration.ofMillis(100));
        semesters.performItemClick(semesters.getChildAt(1), 1, 1);

        assertTrue(TestApp.await(() -> TestApp.texts(list).containsAll(Arrays.asList("相交线", "平行线的判定"))));
        assertEquals("人教版七年级下", ((TextView) main.findViewById(R.id.publisherSemesterText)).getText().toString());
        // The chosen textbook is posted back into the user record and compared with Map.equals,
        // which ignores key order. Semester 14 goes with "人教版七年级下", while other tests pair
        // "人教版七年级上" with semester 13.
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
        // Banner items come back untyped from getItems and are cast to Banner.BannerItem. Only
        // their subtitles are compared, in order.
        for (Object item : banner.getItems()) {
            names.add(((Banner.BannerItem) item).subtitle);
        }
        assertEquals(Arrays.asList("有理数专题", "开通会员"), names);
        // The pager adds the page it shows first.
        ((ViewGroup) banner.findViewById(R.id.pager)).getChildAt(0).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(ThemeDetailActivity.class.getName(), started(next));
        // The first banner must lead to theme th-01, passed inside the ParamBean extra.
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
        // The first-charge address is formatted with the user's id and read from the "extra.url"
        // extra.
        assertEquals(String.format(AppConfig.FIRST_CHARGE_URL, user.get("_id")), next.getStringExtra("extra.url"));
    }

    /** Logs the user in, opens the main screen and selects the tab; returns the tab's fragment. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openTab(Map<String, Object> user, MainActivity.TabId tab, Class<T> type) {
        MainActivity main = openMain(user);
        main.getTab(tab).select();
        // Selecting a tab commits its fragment asynchronously, so the looper runs for 200 ms
        // before the fragments are searched. The first fragment of the requested type is returned,
        // and the unchecked cast rests on the isInstance check.
        TestApp.run(Duration.ofMillis(200));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Lists the simple class names of the dialog fragments in the tab's fragment manager whose
     * dialogs are showing. Tests match on these names.
     */
    private static List<String> dialogs(Fragment tab) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : tab.getFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog().isShowing()) {
                names.add(fragment.getClass().getSimpleName());
            }
        }
        return names;
    }

    /**
     * Waits until a dialog fragment of the given type shows in the tab's manager, then returns its
     * dialog as an AlertDialog so the test can press its buttons. A dialog of any other class
     * makes the cast throw.
     */
    private static AlertDialog alert(Fragment tab, Class<? extends DialogFragment> type) {
        assertTrue(TestApp.await(() -> dialogs(tab).contains(type.getSimpleName())));
        for (Fragment fragment : tab.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (AlertDialog) ((DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError();
    }

    @Test
    public void theLadderTabShowsTheLevelAndTheUsersCoursePacksWhichOpenTheirDetail() {
        Map<String, Object> user = TestApp.storeUser("student");
        Object id = user.get("_id");
        // The user's course pack cp-01 with its section and ladder level. The test expects the
        // ladder card's sync pack to open with these values.
        TestApp.backend().collection("userCommonPackages").add(item("userId", id, "packageId", "cp-01", "sectionId", "sec-0101",
                "sectionName", "1.1 正数和负数", "ladderLevel", "bronze"));
        // Status for cp-01: two study items with one finished, four practice items with one done,
        // and an unfinished exam. The expected bar of max 7 and progress 2 agrees with 2+4+1 items
        // against 1+1+0 done.
        TestApp.backend().collection("packageStatus").add(item("userId", id, "packageId", "cp-01", "finished", false,
                "study", Arrays.asList(item("finished", true), item("finished", false)),
                "practice", item("totalCount", 4, "doneCount", 1), "exam", item("finished", false)));
        // Status for sp-01. The feature row "有理数专项突破" is later expected to open this pack.
        TestApp.backend().collection("packageStatus").add(item("userId", id, "packageId", "sp-01", "finished", false,
                "study", item("totalCount", 3, "doneCount", 3), "practice", item("totalCount", 2, "doneCount", 0),
                "exam", item("finished", false), "useState", "studying"));
        // Both preferences are set before the tab opens, so the guide and location prompts stay
        // hidden. The next test leaves them unset and walks through them.
        PreferenceStore.putBoolean("preference_key_shown_guide", true);
        PreferenceStore.putBoolean("preference_key_shown_location", true);
        TrainingFragment ladder = openTab(user, MainActivity.TabId.LADDER, TrainingFragment.class);
        // binding is a private field of the fragment, read by reflection.
        FragmentTrainingBinding binding = ReflectionHelpers.getField(ladder, "binding");

        assertTrue(TestApp.await(() -> binding.ladderCard.container.isShown() && binding.ladderCard.featureList.getChildCount() > 0));
        assertEquals("人教版七年级上", binding.publisherSemester.getText().toString());
        assertEquals(Arrays.asList("2017春季赛", "1/3"), Arrays.asList(binding.ladderCard.season.getText().toString(), binding.ladderCard.starText.getText().toString()));
        assertEquals(Arrays.asList("青铜升星秘籍", "1.1 正数和负数"), Arrays.asList(binding.ladderCard.syncTitle.getText().toString(), binding.ladderCard.syncChapter.getText().toString()));
        assertEquals(Arrays.asList(7, 2), Arrays.asList(binding.ladderCard.syncProgress.getMax(), binding.ladderCard.syncProgress.getProgress()));
        assertTrue(TestApp.texts(binding.ladderCard.featureList).containsAll(Arrays.asList("专项秘籍", "有理数专项突破")));

        binding.ladderCard.syncPack.performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(CoursePackDetailActivity.class.getName(), started(next));
        // getIntExtra defaults to -1 here, so a missing pack type fails instead of passing as 0.
        // The sync pack is type 0, with its packageId under extra_subject_id and its sectionId
        // under extra_stage_id.
        assertEquals(Arrays.asList("cp-01", "bronze", "sec-0101", 0), Arrays.asList(next.getStringExtra("extra_subject_id"),
                next.getStringExtra("extra_ladder_level"), next.getStringExtra("extra_stage_id"), next.getIntExtra("extra_course_pack_type", -1)));
        row(binding.ladderCard.featureList, "有理数专项突破").findViewById(R.id.packRoot).performClick();
        next = TestApp.awaitNextScreen();
        // The feature pack must open with sp-01 and type 1.
        assertEquals(Arrays.asList("sp-01", 1), Arrays.asList(next.getStringExtra("extra_subject_id"), next.getIntExtra("extra_course_pack_type", -1)));
    }

    @Test
    public void aFirstVisitToTheLadderGuidesThroughTheSegmentAndLocationDialogsToItsScreens() {
        Map<String, Object> user = TestApp.storeUser("student");
        TrainingFragment ladder = openTab(user, MainActivity.TabId.LADDER, TrainingFragment.class);
        FragmentTrainingBinding binding = ReflectionHelpers.getField(ladder, "binding");
        assertTrue(TestApp.await(() -> binding.stageCard.container.isShown() && binding.guideLayout.isShown()));
        // The first visit starts the user at the lowest position on the stand-in.
        Map<String, Object> level = TestApp.backend().collection("ladderLevels").stream()
                .filter(l -> user.get("_id").equals(l.get("userId"))).findFirst().get();
        // On the first visit a ladderLevels record is created for the user with type bronze, stage
        // 3 and star 1.
        assertEquals(Arrays.asList("bronze", 3, 1), Arrays.asList(level.get("type"), level.get("stage"), level.get("star")));
        assertEquals("初出茅庐的挑战者", binding.stageCard.description.getText().toString());

        // The guide moves on with guideNext clicks. The first shows TrainingSegmentDialog, whose
        // goOnButton advances the guide text. Two more clicks show LocateOccasionDialog, whose
        // action starts TrainingTargetActivity with type 1.
        binding.guideNext.performClick();
        assertTrue(TestApp.await(() -> dialogs(ladder).contains("TrainingSegmentDialog")));
        ((DialogFragment) ladder.getFragmentManager().getFragments().stream().filter(f -> f instanceof TrainingSegmentDialog).findFirst().get())
                .getDialog().findViewById(R.id.goOnButton).performClick();
        assertTrue(binding.guideText.getText().toString().startsWith("在试炼场进行天梯测试"));
        binding.guideNext.performClick();
        binding.guideNext.performClick();
        assertTrue(TestApp.await(() -> dialogs(ladder).contains("LocateOccasionDialog")));
        ((DialogFragment) ladder.getFragmentManager().getFragments().stream().filter(f -> f instanceof LocateOccasionDialog).findFirst().get())
                .getDialog().findViewById(R.id.action).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(TrainingTargetActivity.class.getName(), started(next));
        assertEquals(1, next.getIntExtra(TrainingTargetActivity.EXTRA_TYPE, -1));

        binding.stageCard.locate.performClick();
        // The locate button asks through LocateStartDialog, and its positive button also starts
        // TrainingTargetActivity with type 1.
        alert(ladder, LocateStartDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, TestApp.awaitNextScreen().getIntExtra(TrainingTargetActivity.EXTRA_TYPE, -1));

        binding.stageCard.liftCheats.performClick();
        // In SecretTipDialog it is the negative button that opens CoursePackListActivity, with the
        // textbook ids 1, 2, 1 and 13 and pack type 0. The id extras default to 0 and the type to
        // -1.
        alert(ladder, SecretTipDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next = TestApp.awaitNextScreen();
        assertEquals(CoursePackListActivity.class.getName(), started(next));
        assertEquals(Arrays.asList(1, 2, 1, 13, 0), Arrays.asList(next.getIntExtra("extra_subject_id", 0), next.getIntExtra("extra_stage_id", 0),
                next.getIntExtra("extra_publisher_id", 0), next.getIntExtra("extra_semester_id", 0), next.getIntExtra("extra_course_pack_type", -1)));

        // The test button starts TrainingTargetActivity with type 0 and semester 13. The rank
        // animation opens LadderRankActivity with the season name, and rewardHelp opens
        // TrainingRewardActivity.
        binding.stageCard.test.performClick();
        next = TestApp.awaitNextScreen();
        assertEquals(Arrays.asList(TrainingTargetActivity.class.getName(), 0, 13), Arrays.asList(started(next),
                next.getIntExtra(TrainingTargetActivity.EXTRA_TYPE, -1), next.getIntExtra(TrainingTargetActivity.EXTRA_SEMESTER_ID, 0)));
        binding.rankAnimation.performClick();
        next = TestApp.awaitNextScreen();
        assertEquals(Arrays.asList(LadderRankActivity.class.getName(), "2017春季赛"), Arrays.asList(started(next), next.getStringExtra("rank.season.name")));
        binding.stageCard.rewardHelp.performClick();
        assertEquals(TrainingRewardActivity.class.getName(), started(TestApp.awaitNextScreen()));
    }

    @Test
    public void switchingThePublisherAboveTheStartClearsTheLevelOnTheStandInAfterTwoConfirmations() {
        Map<String, Object> user = TestApp.storeUser("student");
        // A located silver level for textbook 1, 2, 1, 13. The test keeps this map to watch it
        // being reset.
        Map<String, Object> level = item("userId", user.get("_id"), "subjectId", 1, "stageId", 2, "publisherId", 1, "semesterId", 13,
                "type", "silver", "stage", 2, "star", 2, "located", true);
        TestApp.backend().collection("ladderLevels").add(level);
        PreferenceStore.putBoolean("preference_key_shown_guide", true);
        TrainingFragment ladder = openTab(user, MainActivity.TabId.LADDER, TrainingFragment.class);
        FragmentTrainingBinding binding = ReflectionHelpers.getField(ladder, "binding");
        assertTrue(TestApp.await(() -> binding.stageCard.container.isShown()));

        binding.publisherSemester.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView publishers = picker.findViewById(R.id.listPublisher);
        ListView semesters = picker.findViewById(R.id.listSemester);
        // The looper runs before each click so the lists are filled. The publisher at position 1
        // is picked first, then the semester at position 0.
        TestApp.run(Duration.ofMillis(100));
        publishers.performItemClick(publishers.getChildAt(1), 1, 1);
        TestApp.run(Duration.ofMillis(100));
        semesters.performItemClick(semesters.getChildAt(0), 0, 0);

        // Two confirmations are needed, in this order: SwitchTextbookDialog, then
        // ClearSegmentDialog.
        alert(ladder, SwitchTextbookDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alert(ladder, ClearSegmentDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.await(() -> "北师大版七年级上".equals(binding.publisherSemester.getText().toString())));
        // After both confirmations, the same level map must read bronze, 3, 1 and publisherId 2,
        // matching "北师大版七年级上". HowToAddCourseDialog must then be showing.
        assertEquals(Arrays.asList("bronze", 3, 1, 2), Arrays.asList(level.get("type"), level.get("stage"), level.get("star"), level.get("publisherId")));
        assertTrue(dialogs(ladder).contains("HowToAddCourseDialog"));
    }

    /**
     * Works like dialogs but over the activity's fragment manager. The growth page is a child of
     * GenderSelectFragment, so its own getFragmentManager would be that child manager and would
     * not list the dialogs shown here.
     */
    private static List<String> activityDialogs(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog().isShowing()) {
                names.add(fragment.getClass().getSimpleName());
            }
        }
        return names;
    }

    @Test
    public void theGrowthTabShowsTheProfileTheDressPagesBuffsTheFreshmanGiftAndTheHomeworkAlert() {
        Map<String, Object> user = TestApp.storeUser("student");
        Object id = user.get("_id");
        // Gender, nickname and level are added to the stored user. Level 3 with progress [30, 120]
        // is expected to appear as "Lv 3" and "30/120".
        user.putAll(item("cosplayGender", "male", "nickname", "小明", "level", item("no", 3, "progress", Arrays.asList(30, 120))));
        TestApp.backend().collection("cosplayBuffs").add(item("userId", id, "name", "学霸眼镜", "bufferName", "经验加成", "level", "2",
                "bufferDescription", "学习经验增加10%"));
        // One homework in state -1 with 1 of its 3 items finished. The homework entry is expected
        // to show the unfinished subtitle and the badge "1".
        TestApp.backend().collection("homeworks").add(item("userId", id, "_id", "hw-" + id, "state", -1, "itemCount", 3, "finishedItemCount", 1));
        GenderSelectFragment growthTab = openTab(user, MainActivity.TabId.GROWTH, GenderSelectFragment.class);
        // The growth tab adds its page as a child fragment asynchronously, so the test waits for a
        // child and then casts the first one to GrowthFragment.
        assertTrue(TestApp.await(() -> !growthTab.getChildFragmentManager().getFragments().isEmpty()));
        GrowthFragment growth = (GrowthFragment) growthTab.getChildFragmentManager().getFragments().get(0);
        FragmentGrowthBinding binding = ReflectionHelpers.getField(growth, "binding");
        MainActivity main = (MainActivity) growth.getActivity();

        assertTrue(TestApp.await(() -> "有未完成的作业".equals(binding.itemHomework.getBinding().tvSubtitle.getText().toString())));
        assertEquals(Arrays.asList(user.get("name"), "Lv 3", "30/120", "1"), Arrays.asList(binding.tvName.getText().toString(),
                binding.tvLevel.getText().toString(), binding.tvProgress.getText().toString(), binding.itemHomework.getBinding().tvBadgeCount.getText().toString()));

        // The dress page hands the app the buffs and tells it that it has loaded.
        WebPage dress = WebPage.open(binding.webViewDress);
        // WebPage runs the dress page. Its text must combine the nickname, the gender and the buff
        // record's name and bufferName, and tvBuffs must count one buff.
        assertTrue(dress.text().contains("小明的形象（male） 学霸眼镜：经验加成"));
        assertEquals("1个增益效果", binding.tvBuffs.getText().toString());
        binding.tvBuffs.performClick();
        assertTrue(TestApp.await(() -> activityDialogs(main).contains("BuffListDialog")));

        // No freshman gift taken yet: its icon shows, and a tap takes it on the stand-in.
        assertTrue(TestApp.await(binding.ivFreshmanGift::isShown));
        binding.mask.performClick();
        // Taking the gift must show TreasuredBookTakeOutDialog, hide the icon and add exactly one
        // freshmanGiftsTaken record for this user.
        binding.ivFreshmanGift.performClick();
        assertTrue(TestApp.await(() -> activityDialogs(main).contains("TreasuredBookTakeOutDialog")));
        assertEquals(View.GONE, binding.ivFreshmanGift.getVisibility());
        assertEquals(1, TestApp.backend().collection("freshmanGiftsTaken").stream().filter(t -> id.equals(t.get("userId"))).count());
    }

    @Test
    public void eachEntryOfTheGrowthTabOpensItsScreen() {
        Map<String, Object> user = TestApp.storeUser("student");
        user.putAll(item("cosplayGender", "female", "level", item("no", 5)));
        GenderSelectFragment growthTab = openTab(user, MainActivity.TabId.GROWTH, GenderSelectFragment.class);
        assertTrue(TestApp.await(() -> !growthTab.getChildFragmentManager().getFragments().isEmpty()));
        FragmentGrowthBinding binding = ReflectionHelpers.getField(growthTab.getChildFragmentManager().getFragments().get(0), "binding");
        List<View> entries = Arrays.asList(binding.layoutAccount, binding.tvGoDress, binding.itemHomework, binding.itemRank,
                binding.itemCodeCoupon, binding.itemCashCoupon, binding.tvLotto, binding.layoutGoAbilityDetail,
                binding.itemLearningReport, binding.itemClass);
        List<String> screens = new ArrayList<>();
        // Each click is paired with one awaitNextScreen, so each entry must start exactly one
        // screen. The names are collected in the same order as the entries.
        for (View entry : entries) {
            entry.performClick();
            // getShortClassName can be relative, such as ".presentation.activity.X", or fully
            // qualified. The greedy pattern removes everything up to the last dot, so both forms
            // give X.
            screens.add(TestApp.awaitNextScreen().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals(Arrays.asList("AccountManageActivity", "DressMasterActivity", "HomeworkListActivity", "RankListActivity",
                "RedeemCodeActivity", "CashCouponActivity", "TreasuredBookActivity", "ActivityAbility",
                "ShareLearningWebViewActivity", "InteractiveWebViewActivity"), screens);
    }

    @Test
    public void theDiscoverTabShowsTheTeacherShowsAndColumnsWhoseRowsOpenTheirScreens() {
        ShowListFragment shows = openTab(TestApp.storeUser("student"), MainActivity.TabId.SHOW, ShowListFragment.class);
        ShowBinding binding = ReflectionHelpers.getField(shows, "binding");
        // The discover list loads asynchronously, and "热门" is the first tab of the collection row.
        assertTrue(TestApp.await(() -> TestApp.texts(binding.list).contains("热门")));
        ShowCollectionItemBinding collection = DataBindingUtil.getBinding(row(binding.list, "热门"));
        assertEquals(Arrays.asList("热门", "最新"), tabTexts(collection.tab));
        assertTrue(TestApp.texts(collection.getRoot()).containsAll(Arrays.asList("负数从哪里来", "数轴的故事", "绝对值的秘密")));
        // The column row starts off screen. Scrolling to position 2 attaches it so row can find
        // it, and its binding is kept for the click at the end.
        binding.list.scrollToPosition(2);
        assertTrue(TestApp.await(() -> TestApp.texts(binding.list).contains("全部2个视频")));
        ShowColumnItemBinding column = DataBindingUtil.getBinding(row(binding.list, "全部2个视频"));
        assertTrue(TestApp.texts(column.getRoot()).containsAll(Arrays.asList("整式的加减", "函数入门")));

        // Scrolling back to position 1 and running the looper brings the collection row back
        // before its second tab is selected. The earlier collection binding is reused.
        binding.list.scrollToPosition(1);
        TestApp.run(Duration.ofMillis(100));
        collection.tab.getTabAt(1).select();
        assertTrue(TestApp.texts(collection.getRoot()).containsAll(Arrays.asList("生活中的平行线", "立体图形展开", "集合是什么")));
        // The second tab's primary video must open VideoCommentActivity for hv-02-1, and the
        // column's action must open ColumnDetailActivity for col-03.
        collection.videoPrimary.getBinding().getRoot().performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(Arrays.asList(VideoCommentActivity.class.getName(), "hv-02-1"), Arrays.asList(started(next), next.getStringExtra(VideoCommentActivity.EXTRA_VIDEO_ID)));
        column.action.performClick();
        next = TestApp.awaitNextScreen();
        assertEquals(Arrays.asList(ColumnDetailActivity.class.getName(), "col-03"), Arrays.asList(started(next), next.getStringExtra(ColumnDetailActivity.EXTRA_COLUMN_ID)));
    }

    @Test
    public void theVipTabShowsTheVipPageUntilTheUserIsVipOnTheStandInThenTheVipServices() {
        Map<String, Object> user = TestApp.storeUser("student");
        VipContainerFragment vip = openTab(user, MainActivity.TabId.VIP, VipContainerFragment.class);
        // While the user has no grant, the VIP tab holds exactly one child fragment, a
        // VipWebFragment.
        assertTrue(TestApp.await(() -> vip.getChildFragmentManager().getFragments().size() == 1));
        assertTrue(vip.getChildFragmentManager().getFragments().get(0) instanceof VipWebFragment);
        WebPage page = WebPage.open(vip.getView());
        assertTrue(page.text().contains("开通会员，解锁全部课程"));
        page.click("立即开通");
        assertEquals(PurchaseActivity.class.getName(), started(TestApp.awaitNextScreen()));

        // The test's own grant makes the user VIP; the next start reads it.
        Map<String, Object> grants = item("vip", Arrays.asList(item("id", "vip#1-2", "expireTime", "2099-01-01T00:00:00.000Z")));
        // The grant is put on the same stored user. openTab then logs in again and opens a new
        // main screen, whose VIP tab must hold a VipServiceFragment.
        user.put("grants", grants);
        VipContainerFragment again = openTab(user, MainActivity.TabId.VIP, VipContainerFragment.class);
        assertTrue(TestApp.await(() -> again.getChildFragmentManager().getFragments().size() == 1
                && again.getChildFragmentManager().getFragments().get(0) instanceof VipServiceFragment));
    }

    @Test
    public void theTeacherTabShowsTheTeachersPageWhichAsksForItsTouchEvents() {
        Map<String, Object> teacher = TestApp.storeUser("teacher");
        MainActivity main = openMain(teacher);
        // The loop keeps the last WebTaskFragment among the activity's fragments. For a teacher it
        // must be visible without any tab being selected.
        WebTaskFragment task = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            task = fragment instanceof WebTaskFragment ? (WebTaskFragment) fragment : task;
        }
        assertTrue(task.getUserVisibleHint());
        // webView is the fragment's private com.tencent.smtt.sdk WebView. Its getView gives the
        // platform WebView, whose Robolectric shadow records the last loaded URL.
        WebView view = ReflectionHelpers.getField(task, "webView");
        // The tab tells the page the textbook when it shows.
        assertEquals("javascript:setPublisherAndSemester(1,13)", shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl());
        // The page address is the teacher login URL, formatted with the user's id and "android",
        // followed by the app version and the textbook ids 1 and 13.
        String address = String.format(AppConfig.TEACHER_LOGIN_URL, teacher.get("_id"), "android")
                + "&appVersion=" + DeviceInfo.getVersionName() + "&publisherId=1&semesterId=13";
        WebPage page = WebPage.open(task.getView(), address);
        assertTrue(page.text().contains("布置作业、查看班级学情。"));
        page.click("左右滑动查看班级");
        ViewGroup pager = main.findViewById(R.id.pager);
        // After the click, the pager's private mGroupFlags, read by reflection, must have the bit
        // held in disallowIntercept set.
        int disallowIntercept = 0x80000;
        assertTrue(((int) ReflectionHelpers.getField(pager, "mGroupFlags") & disallowIntercept) != 0);
    }
}
