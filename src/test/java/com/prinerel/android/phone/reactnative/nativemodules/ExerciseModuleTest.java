/*
 * Runs two React Native exercise flows through YCRCTExerciseModule and YCRCTExerciseScoreModule.
 * The stage practice starts at the cover page, opens the exercise page, and attaches the bridge to
 * that page's own React instance. It then submits answers, opens the result screen and opens a
 * gift box, checking the points, coins, rank and box in both the backend and CurrentUser. The exam
 * flow starts the exercise room for a course pack, submits the exam, and then moves between the
 * score and analysis pages. It checks the order of the components started by
 * AppRegistry.runApplication. The map helper builds ordered maps for users, answers and call
 * arguments.
 */
package com.prinerel.android.phone.reactnative.nativemodules;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.ExerciseMasterActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.ProblemDoingActivity;
import com.prinerel.android.phone.presentation.activity.StagePracticeCoverActivity;
import com.prinerel.android.phone.presentation.dialog.DialogGiftBox;
import com.prinerel.android.phone.presentation.fragment.done.practice.PracticeDoneActivity;
import com.prinerel.android.phone.reactnative.JsBridge;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.prinerel.android.phone.reactnative.JsBridge.PROMISE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The React Native exercise: a stage's practice from its cover to its result, and the exercise
 * room's exam to its score and analysis, the answers kept on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseModuleTest {

    /**
     * A fresh app process per test, so users, reward records and boxes never leak between the two
     * flows.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Builds a map from alternating keys and values, keeping their order. For example, map("no",
     * 3, "name", "x") gives {no=3, name=x}. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException at i + 1, and a key that is not a String throws
     * ClassCastException.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void aStagePracticeEndsOnItsResultWithPointsCoinsRankAndTheGiftOfARaisedAbility() throws Exception {
        // A second user in the same city with 900 scores ranks above the test user, which is why
        // the city rank shown later is "2".
        Map<String, Object> other = TestApp.storeUser("student");
        other.put("region", map("city", "北京市"));
        other.put("scores", 900);
        Map<String, Object> user = TestApp.storeUser("student");
        // These starting values are what the result screen builds on: level 3 with progress [40,
        // 100], 240 points and 10 coins.
        user.put("level", map("no", 3, "progress", Arrays.asList(40, 100)));
        user.put("points", 240);
        // Starting from 10 coins, the test expects 12 after the practice, which matches the "+2"
        // toast shown later.
        user.put("coins", 10);
        user.put("region", map("city", "北京市"));
        user.put("location", Collections.singletonList(map("code", "北京市", "name", "北京市")));
        // The ability list is wrapped in an ArrayList because a singletonList cannot be modified,
        // so code that changes the user's abilities can write to it.
        user.put("abilities", new ArrayList<>(Collections.singletonList(map("no", 1, "name", "计算能力", "scores", 290, "level", 2))));
        TestApp.logIn(user);

        StagePracticeCoverActivity cover = TestApp.open(StagePracticeCoverActivity.class, new Intent(RuntimeEnvironment.getApplication(), StagePracticeCoverActivity.class)
                .putExtra(StagePracticeCoverActivity.EXTRA_THEME_ID, "th-01")
                .putExtra(StagePracticeCoverActivity.EXTRA_CHAPTER_ID, "ch-01"));
        // The cover loads its title asynchronously, so the test waits for the text instead of
        // reading it straight away.
        assertTrue(TestApp.awaitText(cover.getWindow().getDecorView(), "{ 正数和负数 }"));
        assertTrue(TestApp.texts(cover.getWindow().getDecorView()).contains("完成全部2个关卡即可领取奖励"));
        // Opening the cover must write a reward record for this user and topic "tp01-1"; the test
        // waits because the write is asynchronous.
        assertTrue(TestApp.await(() -> TestApp.backend().collection("rewardRecords").stream().anyMatch(record ->
                user.get("_id").equals(record.get("userId")) && "tp01-1".equals(record.get("topicId")))));
        cover.findViewById(R.id.btn_begin).performClick();
        Intent exercise = TestApp.awaitNextScreen();
        ProblemDoingActivity page = TestApp.open(ProblemDoingActivity.class, exercise);
        // The exercise page keeps its own ReactInstanceManager in a private field. The field is
        // read by reflection, so the bridge attaches to the instance the page actually uses.
        Field own = ProblemDoingActivity.class.getDeclaredField("reactInstanceManager");
        own.setAccessible(true);
        JsBridge js = JsBridge.start((ReactInstanceManager) own.get(page));
        // The page started the "rnExercise" component with ContextData as a JSON string; the theme
        // id from the cover's intent must arrive there.
        assertEquals("th-01", new JSONObject((String) js.started("rnExercise").get("ContextData")).getString("themeId"));

        Map<String, Object> answers = map("topicId", "th-01-1", "answers", Arrays.asList("C", "-5"));
        // practiceWillEnd is true, so this state is the last before finishProblemSet, which takes
        // an empty map.
        js.call("YCRCTExerciseModule", "levelAnswerState", map("answerState", answers, "practiceWillEnd", true));
        js.call("YCRCTExerciseModule", "finishProblemSet", new HashMap<String, Object>());
        Intent result = TestApp.awaitNextScreen();
        assertEquals(PracticeDoneActivity.class.getName(), result.getComponent().getClassName());
        // Finishing the set both starts the result screen and finishes the exercise page.
        assertTrue(page.isFinishing());
        Activity done = TestApp.open(PracticeDoneActivity.class, result);

        assertTrue(TestApp.awaitText(done.getWindow().getDecorView(), "首次过关"));
        assertTrue(TestApp.texts(done.getWindow().getDecorView()).contains("积分 +10"));
        assertTrue(TestApp.awaitText(done.getWindow().getDecorView(), "北京市的排名"));
        assertEquals("2", ((TextView) done.findViewById(R.id.rankText)).getText().toString());
        // The coins are read from the same user map the backend keeps, so the +2 from the practice
        // is already applied here.
        assertEquals(12, user.get("coins"));
        // The toast and the gift dialog appear after delays, so the clock is advanced 3 seconds
        // for the "+2" toast and 4 more for the gift box.
        TestApp.run(Duration.ofSeconds(3));
        assertTrue(TestApp.texts(ShadowToast.getLatestToast().getView()).contains("+2"));
        TestApp.run(Duration.ofSeconds(4));
        // The gift box is a DialogGiftBox fragment of the result screen; get() fails the test if
        // no such fragment was added.
        android.app.Dialog gift = ((android.support.v4.app.FragmentActivity) done).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogGiftBox).map(f -> ((DialogGiftBox) f).getDialog()).findFirst().get();
        // The user opens a box: the stand-in opens the silver box that level 3 gave, and the dialog shows its prize.
        gift.findViewById(R.id.boxIcon1).performClick();
        // Opening the box is asynchronous; the operation view becomes visible once the prize is
        // shown.
        assertTrue(TestApp.await(() -> gift.findViewById(R.id.operation).isShown()));
        Map<String, Object> box = TestApp.backend().collection("treasures").stream().filter(b -> user.get("_id").equals(b.get("userId"))).findFirst().get();
        // The stored box must now be opened, of type "silver", and tied to condition no 3, the
        // level the user started at.
        assertEquals(Arrays.asList(true, "silver", 3), Arrays.asList(box.get("opened"), box.get("type"), ((Map<?, ?>) box.get("condition")).get("no")));
        Object prize = ((Map<?, ?>) box.get("prize")).get("type");
        // The prize type is random, so the expected label is looked up by type. An unknown type
        // gives null, and the assertion then fails.
        assertEquals(Map.of("coin", "洋葱币x10", "avatar", "礼盒头像", "trial", "体验券x1").get(prize), TestApp.texts(gift.findViewById(R.id.box1Layout)).get(0));
        // Only a coin prize adds coins: 12 + 10 = 22; any other prize leaves 12.
        int coins = "coin".equals(prize) ? 22 : 12;
        assertEquals(coins, ((Number) user.get("coins")).intValue());
        // CurrentUser refreshes asynchronously, so the test waits for it to reach the same coin
        // count as the backend.
        assertTrue(TestApp.await(() -> ((Number) CurrentUser.get().getData().get("coins")).intValue() == coins));
    }

    @Test
    public void theExerciseRoomStoresTheExamAndShowsItsScoreAndAnalysis() throws Exception {
        Map<String, Object> user = TestApp.logIn("student");
        // the user studies the course pack whose exam it takes
        TestApp.backend().collection("packageStatus").add(map("userId", user.get("_id"), "packageId", "cp-01",
                "packageType", "common", "useState", "study", "exam", map("finished", false)));
        JsBridge js = JsBridge.start();
        // intentTo starts the exercise room from the main page, and awaitNextScreen returns the
        // intent it started.
        ExerciseMasterActivity.intentTo(TestApp.open(MainActivity.class), map("packageId", "cp-01"));
        Activity room = TestApp.open(ExerciseMasterActivity.class, TestApp.awaitNextScreen());
        // The room starts "rnExercise" with ExerciseData as a JSON string that carries the course
        // pack id.
        assertEquals("cp-01", new JSONObject((String) js.started("rnExercise").get("ExerciseData")).getString("packageId"));

        js.call("YCRCTExerciseModule", "finishExam", map("packageId", "cp-01", "answers", Arrays.asList("C", "A")));
        // Finishing the exam starts the "exerciseScore" component; the test waits for it before
        // asking for the score.
        assertTrue(TestApp.await(() -> js.started("exerciseScore") != null));
        assertEquals(50, new JSONObject((String) js.call("YCRCTExerciseScoreModule", "getExerciseScoreData", PROMISE).value()).getInt("score"));
        // The same score of 50 must also be stored in this user's packageStatus exam record.
        assertTrue(TestApp.backend().collection("packageStatus").stream().anyMatch(status ->
                user.get("_id").equals(status.get("userId")) && ((Map<?, ?>) status.get("exam")).get("score").equals(50)));

        js.call("YCRCTExerciseScoreModule", "exerciseAnalysis", 1);
        // Asking for the analysis of question 1 sends an "exerciseAnalysis" event carrying that
        // index.
        assertEquals(1, new JSONObject((String) js.events("exerciseAnalysis").get(0)).getInt("index"));
        // Each page switch runs a new component. The third run is the analysis, the fourth comes
        // after returnExerciseScore, and waiting for each count keeps the order deterministic.
        TestApp.await(() -> js.jsCalls.stream().filter(call -> call[0].equals("AppRegistry.runApplication")).count() == 3);
        js.call("YCRCTExerciseModule", "returnExerciseScore");
        List<Object> components = new ArrayList<>();
        TestApp.await(() -> js.jsCalls.stream().filter(call -> call[0].equals("AppRegistry.runApplication")).count() == 4);
        js.jsCalls.stream().filter(call -> call[0].equals("AppRegistry.runApplication")).forEach(call -> components.add(call[1]));
        // The expected order is exercise, score, analysis in rnExercise, then back to the score.
        assertEquals(Arrays.asList("rnExercise", "exerciseScore", "rnExercise", "exerciseScore"), components);
        js.call("YCRCTExerciseScoreModule", "exerciseContinue");
        // exerciseContinue leaves the flow by finishing the room.
        assertTrue(room.isFinishing());
    }
}
