/*
 * Runs ExerciseWebViewActivity, the H5 exercise runner, for each exercise type and follows it into
 * the result page it opens. WebPage gives the test the messages the app sent to the page (fromApp)
 * and lets it fill fields and click page buttons by their labels. A test first prepares the
 * backend through study or a catalogue lookup, then opens the runner through runner. Most tests
 * then call result, which opens DonePageActivity and attaches to the web page inside it. The
 * fields exercise, animation and done are set only by runner and result, so a test may read them
 * only after calling those.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.presentation.IntroVideoActivity;
import com.prinerel.android.phone.recap.request.CommonPackage;
import com.prinerel.android.phone.recap.request.CommonPackageStatus;
import com.prinerel.android.phone.recap.request.StudyCommonPackage;
import com.prinerel.android.phone.utils.JsonPath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The H5 exercise runner with the stand-in's page, for each kind of exercise, and the result
 * pages it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Finds a record in a backend collection by its "id" field with a linear scan. When nothing
     * matches it throws an AssertionError carrying the id, rather than returning null.
     */
    private static Map<String, Object> catalogue(String collection, String id) {
        for (Map<String, Object> item : TestApp.backend().collection(collection)) {
            if (id.equals(item.get("id"))) {
                return item;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Holds the runner that runner opened most recently. The explanation-video test opens two
     * runners and checks that the second one finishes.
     */
    private ExerciseWebViewActivity exercise;

    /** The runner opened with the arguments its caller (a screen) gives, and its page. */
    private WebPage runner(Map<String, Object> arguments) {
        // A bare Activity is only the starting point for intentTo. The intent it starts is taken
        // from awaitNextScreen and used to open the real runner, so the arguments arrive the way a
        // caller's intent would carry them.
        ExerciseWebViewActivity.intentTo(Robolectric.setupActivity(android.app.Activity.class), arguments);
        exercise = TestApp.open(ExerciseWebViewActivity.class, TestApp.awaitNextScreen());
        return WebPage.open(exercise.getWindow().getDecorView());
    }

    /** Gives the user the pack, as a paid order does, and studies it with the pack page's request. */
    private static void study(Map<String, Object> user, String packageId) {
        // Replaces any grants the user had with this one package grant. The study request then
        // runs off the main thread and blocks on its first result, so the backend has recorded the
        // study before the runner loads.
        user.put("grants", ImmutableMap.of("package", Arrays.asList(ImmutableMap.of("id", packageId, "expireTime", "2099-01-01T00:00:00.000Z"))));
        new StudyCommonPackage(packageId).setRunOnMain(false).load().blockingFirst();
    }

    /** The runner for a course pack's practice or exam, as the pack's page starts it with the pack it loaded. */
    private WebPage packRunner(String type, String packageId) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("type", type);
        // The pack is loaded the same blocking way, and its first emission is passed to the runner
        // as "data".
        arguments.put("data", new CommonPackage(packageId).setRunOnMain(false).load().blockingFirst());
        arguments.put("packageType", "common");
        return runner(arguments);
    }

    /** The runner's arguments for a ladder test of the problem, as the ladder's target choice gives them. */
    private static Map<String, Object> ladderTest(String problemId) {
        Map<String, Object> problems = new HashMap<>();
        // The ladder test gets a one-item "problems" list holding the full catalogue record of
        // that problem.
        problems.put("problems", Arrays.asList(catalogue("problems", problemId)));
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("type", ExerciseWebViewActivity.ExerciseType.LADDER_TEST.value);
        arguments.put("data", problems);
        return arguments;
    }

    private WebPage animation;
    private DonePageActivity done;

    /** Opens the result page the app started, with its dress-up animation loaded. */
    private View result() {
        done = TestApp.open(DonePageActivity.class, TestApp.awaitNextScreen());
        View screen = done.getWindow().getDecorView();
        // Advances 300 ms of app time so the done page can create its web view before WebPage.open
        // attaches to the screen.
        TestApp.run(java.time.Duration.ofMillis(300));
        animation = WebPage.open(screen);
        return screen;
    }

    @Test
    public void aPacksPracticeIsGivenToThePageItsAnswersAreKeptAndItsResultShows() {
        Map<String, Object> user = TestApp.logIn("student");
        study(user, "cp-01");
        WebPage page = packRunner(ExerciseWebViewActivity.ExerciseType.PACKAGE_PRACTICE.value, "cp-01");
        // The last message the app sent to the page carries the exercise. Its contextData ties the
        // practice to the pack and section, and exerciseData names the practice.
        JsonPath exercise = JsonPath.of(page.fromApp.get(page.fromApp.size() - 1)).get("responseData", "data");
        assertEquals("cp-01", exercise.get("contextData", "packageId").asString());
        assertEquals("101", exercise.get("contextData", "sectionId").asString());
        assertEquals("cp-01-practice", exercise.get("exerciseData", "id").asString());

        page.fill("answer1", "C").fill("answer2", "-4");
        JsonPath answer = JsonPath.of(page.click("提交练习")).get("data");
        assertEquals(1, answer.get("correctCount").asInt());
        Map<String, Object> status = new CommonPackageStatus("cp-01").setRunOnMain(false).load().blockingFirst().get();
        // Both items count as done even though only one of them was answered correctly.
        assertEquals(2, JsonPath.of(status).get("practice", "doneCount").asInt());
        // The user map is the backend's own record, so the coin given on submit shows up in it
        // directly.
        assertEquals(1, ((Number) user.get("coins")).intValue());

        page.click("完成练习");
        View screen = result();
        assertTrue(TestApp.awaitText(screen, "练习完成"));
        assertTrue(TestApp.texts(screen).contains("1.1 正数和负数"));
        // Only the "Lv " prefix of the level label is checked. The list of texts is passed as the
        // failure message.
        assertTrue(TestApp.texts(screen).toString(), TestApp.texts(screen).stream().anyMatch(text -> text.startsWith("Lv ")));
        screen.findViewById(R.id.closeButton).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void aPacksExamPassedFinishesThePack() {
        study(TestApp.logIn("student"), "cp-01");
        WebPage page = packRunner(ExerciseWebViewActivity.ExerciseType.PACKAGE_EXAM.value, "cp-01");
        page.fill("answer1", "C").fill("answer2", "B");
        // Both answers are correct here, so the score is 100, and the pass then finishes the pack.
        assertEquals(100, JsonPath.of(page.click("提交测试")).get("data", "score").asInt());
        page.click("完成测试");
        View screen = result();
        assertTrue(TestApp.awaitText(screen, "青铜升星秘籍已掌握"));
        assertTrue(TestApp.texts(screen).contains("+20"));
        Map<String, Object> status = new CommonPackageStatus("cp-01").setRunOnMain(false).load().blockingFirst().get();
        assertTrue(JsonPath.of(status).get("finished").asBoolean());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aTopicsPracticeIsStoredByItsResultPageWhichShowsIt() {
        Map<String, Object> user = TestApp.logIn("student");
        // Uses the second topic (index 1) of theme th-02, the same index the progress check below
        // reads.
        Map<String, Object> topic = ((List<Map<String, Object>>) catalogue("themes", "th-02").get("topics")).get(1);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("type", ExerciseWebViewActivity.ExerciseType.SPECIAL_EXERCISES.value);
        arguments.put("data", topic);
        WebPage page = runner(arguments);
        page.fill("answer1", "B").fill("answer2", "-2");
        page.click("提交知识点练习");
        page.click("完成知识点练习");
        View screen = result();
        assertTrue(TestApp.awaitText(screen, "知识点完成"));
        assertTrue(TestApp.texts(screen).contains("用数轴表示数"));
        // The result page of a plain topic practice must not offer a "重试" button or any
        // "调试"-prefixed text.
        assertTrue(TestApp.texts(screen).toString(), TestApp.texts(screen).stream().noneMatch(text -> text.equals("重试") || text.startsWith("调试")));
        // The done page's web view must have been told to play its animation.
        assertTrue(animation.fromApp.stream().anyMatch(message -> "playAnimation".equals(message.get("handlerName"))));

        // Looks up this user's progress record. The first match asserts that topic 1 is "perfect"
        // and returns; finishing the loop means no progress was stored.
        for (Map<String, Object> progress : TestApp.backend().collection("progresses")) {
            if (user.get("_id").equals(progress.get("userId"))) {
                assertEquals("perfect", JsonPath.of(progress).get("topics", 1, "state").asString());
                return;
            }
        }
        throw new AssertionError("no progress kept");
    }

    @Test
    public void theExplanationVideoPlaysWhenFreeAndAsksForTheRightsWhenPaid() {
        TestApp.logIn("student");
        // Problem p01-1-1 has a free explanation video. p01-2-1 is asked for below with no grant,
        // so it is refused with a dialog instead of opening IntroVideoActivity.
        WebPage page = runner(ladderTest("p01-1-1"));
        page.click("看解析");
        Intent video = TestApp.awaitNextScreen();
        assertEquals(IntroVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/videos/ev-01.m3u8", JsonPath.of(video.getSerializableExtra("data")).get("url").asString());

        page = runner(ladderTest("p01-2-1"));
        page.click("看解析");
        Dialog refused = TestApp.awaitDialog();
        assertNotNull(refused);
        // The refusal text is compared with the app's own string resource, not with a literal.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exercise_no_user_auth_play_video),
                ((android.widget.TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();
        page.click("退出");
        assertTrue(exercise.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPacksKeyPointDoneFinishesItInThePackAndGoesOnToTheKeyPoint() {
        study(TestApp.logIn("student"), "cp-01");
        // Copies the catalogue topic so that the c_ keys added below do not change the record held
        // in the backend.
        Map<String, Object> topic = new HashMap<>(((List<Map<String, Object>>) catalogue("themes", "th-01").get("topics")).get(0));
        topic.put("c_packageId", "cp-01");
        topic.put("c_studyId", "cp-01-study");
        topic.put("c_packageType", "common");
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("type", ExerciseWebViewActivity.ExerciseType.PACKAGE_SPECIAL_EXERCISES.value);
        arguments.put("data", topic);
        arguments.put("packageType", "common");
        WebPage page = runner(arguments);
        page.fill("answer1", "C").fill("answer2", "-5");
        // The submit reply for a key point inside a pack must report a true currentStatus.
        assertTrue(JsonPath.of(page.click("提交闯关知识点练习")).get("data", "currentStatus").asBoolean());
        page.click("完成知识点练习");
        View screen = result();
        assertTrue(TestApp.awaitText(screen, "知识点完成"));
        Map<String, Object> status = new CommonPackageStatus("cp-01").setRunOnMain(false).load().blockingFirst().get();
        assertTrue(JsonPath.of(status).get("study", 0, "finished").asBoolean());

        // The first action button moves on to the key point on the same screen, which then shows
        // "核心考点已掌握".
        screen.findViewById(R.id.btn_action1).performClick();
        assertTrue(TestApp.awaitText(screen, "核心考点已掌握"));
    }
}
