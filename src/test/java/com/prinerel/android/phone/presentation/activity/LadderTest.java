/*
 * Covers the ladder screens: placement, target choice, test results with level changes and
 * rewards, tier rewards, and the rank tabs. openLadderTest opens the target choice the way the
 * Ladder tab does. start picks a section row and opens the runner's page. handIn fills
 * answer1..answerN in order, hands in and opens TrainingDoneActivity. level and classmate read and
 * write the backend's "ladderLevels" rows directly. Rank tests name rooms and schools with
 * System.nanoTime so that only the users made in that test share a group.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.presentation.webpage.EditSchoolWebViewActivity;
import com.prinerel.android.phone.presentation.dialog.LocateStartDialog;
import com.prinerel.android.phone.recap.request.LadderRewardUpwardRequest;
import com.prinerel.android.phone.recap.request.LadderScoreRequest;
import com.prinerel.android.phone.utils.JsonPath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The ladder: placement and target choice, a test's result with the new level and its rewards,
 * the tier rewards claimed, the ranks.
 */
@RunWith(RobolectricTestRunner.class)
public class LadderTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** The ladder test's target choice as the Ladder tab opens it, for the textbook of the stand-in's ladder. */
    private static TrainingTargetActivity openLadderTest() {
        // Subject 1 and stage 2 match the ladderLevels rows made below. Publisher 1 and semester
        // 13 are the same values the debug panel passes on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingTargetActivity.class);
        intent.putExtra(TrainingTargetActivity.EXTRA_TYPE, TrainingTargetActivity.TYPE_RANK);
        intent.putExtra(TrainingTargetActivity.EXTRA_SUBJECT_ID, 1);
        intent.putExtra(TrainingTargetActivity.EXTRA_STAGE_ID, 2);
        intent.putExtra(TrainingTargetActivity.EXTRA_PUBLISHER_ID, 1);
        intent.putExtra(TrainingTargetActivity.EXTRA_SEMESTER_ID, 13);
        return TestApp.open(TrainingTargetActivity.class, intent);
    }

    /** Picks the row of the list and starts; returns the runner's page. */
    private static WebPage start(TrainingTargetActivity target, int row) {
        RecyclerView list = target.findViewById(R.id.list);
        // Waits for the list to be bound before picking a row. getChildAt counts only laid-out
        // children, so row must be on screen.
        assertTrue(TestApp.awaitText(list, "1.2 有理数"));
        list.getChildAt(row).performClick();
        target.findViewById(R.id.actionNext).performClick();
        ExerciseWebViewActivity runner = TestApp.open(ExerciseWebViewActivity.class, TestApp.awaitNextScreen());
        return WebPage.open(runner.getWindow().getDecorView());
    }

    /** Answers the runner's page, hands in, and opens the result. */
    private static TrainingDoneActivity handIn(WebPage page, String... answers) {
        for (int i = 0; i < answers.length; i++) {
            // answers[i] fills field "answer" + (i + 1), so the first answer goes into answer1. An
            // empty string leaves a field blank.
            page.fill("answer" + (i + 1), answers[i]);
        }
        page.click("交卷");
        return TestApp.open(TrainingDoneActivity.class, TestApp.awaitNextScreen());
    }

    /**
     * Returns the first ladder level row for the user, or null when there is none. The callers
     * call get on the result, so a missing row ends in a NullPointerException.
     */
    private static Map<String, Object> level(Map<String, Object> user) {
        for (Map<String, Object> level : TestApp.backend().collection("ladderLevels")) {
            if (user.get("_id").equals(level.get("userId"))) {
                return level;
            }
        }
        return null;
    }

    @Test
    public void thePlacementListsTheSectionsAndHandsTheChosenSectionsProblemsToTheRunner() {
        TestApp.logIn("student");
        TrainingRewardActivity host = TestApp.open(TrainingRewardActivity.class);
        // The dialog's positive button leads to the placement's target choice, opened below from
        // the next screen intent.
        LocateStartDialog.newInstance().show(host.getSupportFragmentManager(), null);
        ((AlertDialog) TestApp.awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TrainingTargetActivity target = TestApp.open(TrainingTargetActivity.class, TestApp.awaitNextScreen());
        assertTrue(TestApp.awaitText(target.findViewById(R.id.list), "1.2 有理数"));
        assertTrue(TestApp.texts(target.findViewById(R.id.list)).contains("1.1 正数和负数"));

        WebPage page = start(target, 0);
        // The last message to the page holds the placement exercise for the first section.
        JsonPath exercise = JsonPath.of(page.fromApp.get(page.fromApp.size() - 1)).get("responseData", "data");
        assertEquals("ladderPosition", exercise.get("contextData", "type").asString());
        assertEquals("101", exercise.get("contextData", "sectionId").asString());
        List<Map<String, Object>> problems = exercise.get("exerciseData", "problems").asList();
        assertEquals(3, problems.size());
        assertEquals("p01-1-1", problems.get(0).get("id"));
        // The problems reach the page without their "answer" field.
        assertFalse(problems.get(0).containsKey("answer"));
    }

    @Test
    public void aLadderTestWellDoneRaisesTheLevelAndShowsTheRewards() {
        Map<String, Object> user = TestApp.logIn("student");
        TrainingTargetActivity target = openLadderTest();
        // "剩余3次" is the number of ladder tests still allowed.
        assertTrue(TestApp.awaitText(target.findViewById(R.id.list), "剩余3次"));
        // The third row's section answered "C", "-5", "B" passes well and raises the star to 2.
        TrainingDoneActivity result = handIn(start(target, 2), "C", "-5", "B");
        View screen = result.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(screen, "段位提升"));
        assertEquals(2, ((Number) level(user).get("star")).intValue());

        result.findViewById(R.id.btn_go_on).performClick();
        // Allows 500 ms for the reward web view before WebPage.open attaches to the screen.
        TestApp.run(java.time.Duration.ofMillis(500));
        WebPage.open(screen);
        assertTrue(TestApp.awaitText(screen, "+30"));
        assertTrue(TestApp.texts(screen).containsAll(Arrays.asList("天梯奖励", "+6", "继续修炼")));
        // The user map is the backend record, so the 6 coins shown as "+6" are read from it
        // directly.
        assertEquals(6, ((Number) user.get("coins")).intValue());
        result.findViewById(R.id.btn_continue).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void aLadderTestBadlyDoneLowersTheLevelAndRecommendsTheSectionsPack() {
        Map<String, Object> user = TestApp.logIn("student");
        // Only "A" is filled in, leaving two blanks, which lowers the star to 0.
        TrainingDoneActivity result = handIn(start(openLadderTest(), 2), "A", "", "");
        View screen = result.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(screen, "段位下降"));
        assertEquals(0, ((Number) level(user).get("star")).intValue());

        result.findViewById(R.id.btn_go_on).performClick();
        TestApp.run(java.time.Duration.ofMillis(500));
        WebPage.open(screen);
        assertTrue(TestApp.awaitText(screen, "修炼秘籍，快速提升段位"));
        // btnRest switches the result to the recommended pack for the section.
        result.findViewById(R.id.btnRest).performClick();
        assertTrue(TestApp.awaitText(screen, "1.1 正数和负数"));
        assertTrue(TestApp.texts(screen).contains("推荐秘籍"));
    }

    @Test
    public void aTierReachedGivesItsRewardOnce() {
        Map<String, Object> user = TestApp.logIn("student");
        // Places the user directly through LadderScoreRequest with the same answers as the good
        // test. That earns 6 coins and opens the tier whose reward is shown as "洋葱币+50".
        Map<String, Object> body = ImmutableMap.of("sectionId", "101", "answers", Arrays.asList("C", "-5", "B"));
        new LadderScoreRequest(LadderScoreRequest.LOCATION_TYPE, body).setRunOnMain(false).load().blockingFirst();
        TrainingRewardActivity rewards = TestApp.open(TrainingRewardActivity.class);
        RecyclerView list = rewards.findViewById(R.id.recycler_view);
        assertTrue(TestApp.awaitText(list, "洋葱币+50"));

        View silver = TestApp.row(list, "洋葱币+50");
        silver.findViewById(R.id.button).performClick();
        assertNotNull(TestApp.awaitDialog().findViewById(R.id.content));
        assertTrue(TestApp.awaitText(silver, "已领取"));
        assertEquals(6 + 50, ((Number) user.get("coins")).intValue());
        // A second claim of tier 1 through the request itself must report success false and leave
        // the coins at 6 + 50.
        Map<String, Object> again = new LadderRewardUpwardRequest(1).setRunOnMain(false).load().blockingFirst();
        assertEquals(false, again.get("success"));
        assertEquals(6 + 50, ((Number) user.get("coins")).intValue());
    }

    /** A user of the room and school given (null for none) at that ladder level. */
    private static Map<String, Object> classmate(String nickname, String room, String school, String type, int stage, int star) {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("nickname", nickname);
        if (room != null) {
            user.put("rooms", Arrays.asList(ImmutableMap.of("_id", room, "name", "七年级一班")));
        }
        if (school != null) {
            user.put("school", ImmutableMap.of("_id", school, "name", "第一中学"));
        }
        TestApp.backend().collection("ladderLevels").add(new java.util.LinkedHashMap<>(ImmutableMap.of(
                "userId", user.get("_id"), "subjectId", 1, "stageId", 2, "type", type, "stage", stage, "star", star)));
        return user;
    }

    private static List<String> names(View rank) {
        List<String> names = new java.util.ArrayList<>();
        // Only texts starting with "同学" are kept, since every nickname in these tests uses that
        // prefix. The result is the ranking order of the names.
        for (String text : TestApp.texts(rank.findViewById(R.id.rankList))) {
            if (text.startsWith("同学")) {
                names.add(text);
            }
        }
        return names;
    }

    @Test
    @Config(qualifiers = "h1280dp")
    public void theClassRankIsOrderedByLevelAndTheDialogSwitchesToTheSchool() {
        String room = "room-" + System.nanoTime();
        String school = "school-" + System.nanoTime();
        Map<String, Object> me = TestApp.logIn("student");
        me.put("nickname", "同学甲");
        me.put("rooms", Arrays.asList(ImmutableMap.of("_id", room, "name", "七年级一班")));
        me.put("school", ImmutableMap.of("_id", school, "name", "第一中学"));
        TestApp.backend().collection("ladderLevels").add(new java.util.LinkedHashMap<>(ImmutableMap.of(
                "userId", me.get("_id"), "subjectId", 1, "stageId", 2, "type", "silver", "stage", 2, "star", 1)));
        // In the class, 乙 (gold 3, star 2) comes before 丙 (silver 2, star 3), and 丙 before 甲
        // (silver 2, star 1). 丁 has no room, so it shows only in the school ranking, where it
        // leads as diamond.
        classmate("同学乙", room, school, "gold", 3, 2);
        classmate("同学丙", room, school, "silver", 2, 3);
        classmate("同学丁", null, school, "diamond", 1, 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LadderRankActivity.class);
        intent.putExtra(LadderRankActivity.MAP_KEY_RANK_SEASON_NAME, "2017春季赛");
        LadderRankActivity ranks = TestApp.open(LadderRankActivity.class, intent);
        View classTab = ((android.support.v4.view.ViewPager) ranks.findViewById(R.id.viewPager)).getChildAt(0);
        assertTrue(TestApp.awaitText(classTab, "[班级] 七年级一班"));
        assertTrue(TestApp.awaitText(classTab, "同学乙"));
        assertEquals(Arrays.asList("同学乙", "同学丙", "同学甲"), names(classTab));

        classTab.findViewById(R.id.actionButton).performClick();
        android.app.Dialog dialog = TestApp.awaitDialog();
        RecyclerView groups = dialog.findViewById(R.id.content);
        TestApp.row(groups, "[学校] 第一中学").findViewById(R.id.rankName).performClick();
        dialog.findViewById(R.id.btnSwitch).performClick();
        assertTrue(TestApp.awaitText(classTab, "[学校] 第一中学"));
        // Only the first three school entries are compared.
        assertEquals(Arrays.asList("同学丁", "同学乙", "同学丙"), names(classTab).subList(0, 3));
    }

    @Test
    @Config(qualifiers = "h1280dp")
    public void thePhonesPlacePutsTheUserInItsCityAndAUserWithoutSchoolIsSentToSetIt() {
        Map<String, Object> me = TestApp.logIn("student");
        me.put("nickname", "同学甲");
        TestApp.backend().collection("ladderLevels").add(new java.util.LinkedHashMap<>(ImmutableMap.of(
                "userId", me.get("_id"), "subjectId", 1, "stageId", 2, "type", "gold", "stage", 1, "star", 1)));
        // The stored location is what the region tab turns into the city asserted below.
        PreferenceManager.putLong("key_latitude", 31);
        PreferenceManager.putLong("key_longitude", 121);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LadderRankActivity.class);
        LadderRankActivity first = TestApp.open(LadderRankActivity.class, intent);
        View regionTab = ((android.support.v4.view.ViewPager) first.findViewById(R.id.viewPager)).getChildAt(1);
        assertTrue(TestApp.awaitText(regionTab, "同学甲"));

        // The same intent is opened a second time. By then the user's record carries a region map,
        // and the region header shows its city.
        LadderRankActivity ranks = TestApp.open(LadderRankActivity.class, intent);
        regionTab = ((android.support.v4.view.ViewPager) ranks.findViewById(R.id.viewPager)).getChildAt(1);
        assertTrue(TestApp.awaitText(regionTab, "[地域] 上海市"));
        assertEquals("上海市", ((Map<?, ?>) me.get("region")).get("city"));

        View schoolTab = ((android.support.v4.view.ViewPager) ranks.findViewById(R.id.viewPager)).getChildAt(0);
        schoolTab.findViewById(R.id.actionButton).performClick();
        android.app.Dialog dialog = TestApp.awaitDialog();
        // This user has no school, so choosing "[学校] 我的学校" and switching shows a school-setting
        // button. After 300 ms that button opens EditSchoolWebViewActivity.
        TestApp.row(dialog.findViewById(R.id.content), "[学校] 我的学校").findViewById(R.id.rankName).performClick();
        dialog.findViewById(R.id.btnSwitch).performClick();
        TestApp.run(java.time.Duration.ofMillis(300));
        schoolTab.findViewById(R.id.btn_go_school_setting).performClick();
        assertEquals(EditSchoolWebViewActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }
}
