/*
 * Walks the older practice screens by opening each one with a hand-built intent rather than by
 * navigating. The begin screen is opened for set index 1; the doing screen gets the problem set
 * the begin screen handed over; the end screen gets a made-up answer list; and the done fragment
 * is fed a canned response through its BundleProvider. Every test first opens topic th-02 through
 * LegacyScreens. The guest test skips logIn.
 */
package com.prinerel.android.phone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.ui.fragment.ActivityDoneFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older practice: a topic's problem set begins, the practice page gets its problems, and the
 * result leads on to the next set, or a guest to the account wizard.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyPracticeTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aProblemSetOfTheTopicBeginsAndItsResultLeadsToTheNextSet() throws Exception {
        TestApp.logIn("student");
        LegacyScreens.openTopic("th-02");
        // Index 1 is the second set, so the begin screen must show that set's title and its level
        // name.
        ProblemBeginActivity begin = TestApp.open(ProblemBeginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProblemBeginActivity.class).putExtra(ProblemBeginActivity.EXTRA_PROBLEM_SET_INDEX, 1));
        assertTrue(TestApp.awaitText(begin.getWindow().getDecorView(), "用数轴表示数练习"));
        assertTrue(TestApp.texts(begin.getWindow().getDecorView()).contains("第二关"));
        Button start = begin.findViewById(R.id.button_doing_problem);
        assertTrue(start.isEnabled());
        start.performClick();
        Intent doing = TestApp.awaitNextScreen();
        assertEquals(ProblemDoingActivity.class.getName(), doing.getComponent().getClassName());
        // The problem set travels as a JSON string. The same string is reused as the end screen's
        // extra.
        JSONObject problemSet = new JSONObject(doing.getStringExtra(ProblemDoingActivity.EXTRA_PROBLEM_SET));
        assertEquals(2, problemSet.getJSONArray("problems").length());
        // The practice page is expected to be the first child of the content view.
        WebView page = (WebView) ((ViewGroup) TestApp.open(ProblemDoingActivity.class, doing).findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/www/index.html", shadowOf(page).getLastLoadedUrl());

        // One correct answer and one wrong one, which must show as "1 / 2" on the end screen.
        JSONArray answers = new JSONArray().put(new JSONObject().put("correct", true)).put(new JSONObject().put("correct", false));
        ProblemEndActivity end = TestApp.open(ProblemEndActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProblemEndActivity.class)
                .putExtra(ProblemEndActivity.EXTRA_PROBLEM_SET, problemSet.toString()).putExtra(ProblemEndActivity.EXTRA_SET_INDEX, 1)
                .putExtra(ProblemEndActivity.EXTRA_IS_PASS, true).putExtra(ProblemEndActivity.EXTRA_ANSWERS, answers.toString()));
        assertTrue(TestApp.texts(end.findViewById(R.id.container)).containsAll(java.util.List.of("恭喜过关", "答对 1 / 2 题")));
        // Next must begin set 1 + 1 = 2 and finish the end screen.
        end.findViewById(R.id.btn_next).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(2, next.getIntExtra(ProblemBeginActivity.EXTRA_PROBLEM_SET_INDEX, -1));
        assertTrue(end.isFinishing());
    }

    @Test
    public void theLastVideoDoneShowsItsAwardAndLeadsToThePractice() throws Exception {
        TestApp.logIn("student");
        TopicActivity topic = LegacyScreens.openTopic("th-02");
        JSONArray videos = new JSONArray().put(new JSONObject().put("_id", "ch-01:th-02:th-02-1:v02-1").put("name", "数轴的三要素"))
                .put(new JSONObject().put("_id", "ch-01:th-02:th-02-2:v02-2").put("name", "用数轴表示数"));
        Bundle args = new Bundle();
        // Position 1 is the last of the two videos. The fragment must show that video's name and
        // the 20 points from the canned response.
        args.putInt(ActivityDoneFragment.videoPosKey, 1);
        args.putString(ActivityDoneFragment.videoJsonArrayKey, videos.toString());
        final Bundle result = new Bundle();
        result.putSerializable(ActivityDoneFragment.doneVideoResultKey, ApiResponse.success());
        result.putString(ActivityDoneFragment.doneVideoResponseKey, "{\"stars\": 1, \"points\": 20, \"moduleFinished\": true}");
        ActivityDoneFragment done = new ActivityDoneFragment();
        done.setExtras(args);
        // The provider hands back the same bundle on every call.
        done.setBundleProvider(new ActivityDoneFragment.BundleProvider() {
            @Override
            public Bundle getBundle() {
                return result;
            }
        });
        // commitNow adds the fragment at once, so its view exists for the checks that follow. The
        // platform fragment manager is used here.
        topic.getFragmentManager().beginTransaction().add(android.R.id.content, done).commitNow();
        assertTrue(TestApp.awaitText(done.getView(), "+20"));
        assertTrue(TestApp.texts(done.getView()).contains("用数轴表示数"));
        done.getView().findViewById(R.id.btnPractice).performClick();
        assertEquals(ProblemBeginActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        assertTrue(topic.isFinishing());
    }

    @Test
    public void aGuestWhoEndsTheLastSetIsLedToTheAccountWizard() {
        // Touches the backend without logging in, so the screens run as a guest.
        TestApp.backend();
        LegacyScreens.openTopic("th-02");
        ProblemEndActivity end = TestApp.open(ProblemEndActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProblemEndActivity.class)
                .putExtra(ProblemEndActivity.EXTRA_SET_INDEX, 1).putExtra(ProblemEndActivity.EXTRA_IS_PASS, true));
        end.findViewById(R.id.button_login).performClick();
        Intent wizard = TestApp.awaitNextScreen();
        assertEquals(AccountActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(5, wizard.getIntExtra("extra_fragment_code", -1));
    }
}
