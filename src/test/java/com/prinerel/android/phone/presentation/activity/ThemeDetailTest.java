/*
 * Opens a theme screen through UrlRouter with a theme link, then taps its topic rows and the
 * dialogs they show. It checks what the list displays and which screen each choice starts.
 * Progress records added to the backend's progresses collection before the screen opens set what
 * the list shows for the user. The extras of each started intent are read through JsonPath to
 * check which topic was passed on. Each test logs in on its own, since there is no shared set-up.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.utils.JsonPath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A theme's topics, opened from a theme link: the progress stored for the user, the topic menu
 * that leads to the exercise runner, and a VIP topic tried with a trial chance.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The link carries chapter ch-01 and the given theme id. The helper checks that the router
     * started ThemeDetailActivity before opening it with that same intent.
     */
    private static ThemeDetailActivity openTheme(String themeId) {
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(),
                "ycmath://app.example/theme?chapterId=ch-01&themeId=" + themeId);
        Intent intent = TestApp.awaitNextScreen();
        assertEquals(ThemeDetailActivity.class.getName(), intent.getComponent().getClassName());
        return TestApp.open(ThemeDetailActivity.class, intent);
    }

    /**
     * Clicks topicRoot inside the row at that adapter position. findViewHolderForAdapterPosition
     * returns null for a row that is not laid out, so this throws for such a row.
     */
    private static void tap(ThemeDetailActivity theme, int position) {
        RecyclerView list = theme.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.topicRoot).performClick();
    }

    /**
     * For taps expected to show a dialog, such as the module menu or the trial ticket; returns
     * that dialog.
     */
    private static Dialog tapTopic(ThemeDetailActivity theme, int position) {
        tap(theme, position);
        return TestApp.awaitDialog();
    }

    @Test
    public void aTopicWhoseVideoWasWatchedOffersItsVideoAndPractice() {
        Map<String, Object> user = TestApp.logIn("student");
        // Gson reads the single-quoted JSON leniently into maps. In this record tp01-1 is
        // unfinished, while tp01-2 has a perfect video at timePoint 300 and an entered practice
        // with one level.
        Map<String, Object> progress = new Gson().fromJson("{'id': 'th-01', 'state': 'entered', 'topics': ["
                + "{'_id': 'tp01-1', 'state': 'unfinished'}, {'_id': 'tp01-2', 'state': 'imperfect',"
                + " 'video': {'state': 'perfect', 'timePoint': 300}, 'practice': {'state': 'entered', 'levels': [1]}}]}", Map.class);
        // The record belongs to this user only once its userId is the logged-in user's _id.
        progress.put("userId", user.get("_id"));
        TestApp.backend().collection("progresses").add(progress);

        ThemeDetailActivity theme = openTheme("th-01");
        RecyclerView list = theme.findViewById(R.id.recycler_view);
        assertTrue(TestApp.awaitText(list, "正负数的意义"));
        assertTrue(TestApp.texts(list).containsAll(Arrays.asList("认识负数", "5′0″", "1题")));
        assertTrue(!TestApp.texts(list).contains("重点"));

        // Row 0's info button must show a dialog holding exactly one text. It is dismissed so the
        // next tap opens a fresh dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.infoButton).performClick();
        Dialog info = TestApp.awaitDialog();
        assertEquals(Arrays.asList("核心考点例题正在更新中，\n敬请期待!"), TestApp.texts(info.getWindow().getDecorView()));
        info.dismiss();

        // In row 1's module dialog, tv_module1 starts the video player. A second tap's tv_module2
        // starts the exercise runner.
        tapTopic(theme, 1).findViewById(R.id.tv_module1).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        Dialog modules = tapTopic(theme, 1);
        modules.findViewById(R.id.tv_module2).performClick();
        Intent exercise = TestApp.awaitNextScreen();
        assertEquals(ExerciseWebViewActivity.class.getName(), exercise.getComponent().getClassName());
        // The exercise extra must name the specialExercises type and carry topic tp01-2, with its
        // stored video state under c_status.
        JsonPath extra = JsonPath.of(exercise.getSerializableExtra(ExerciseWebViewActivity.ARG_EXTRA_DATA));
        assertEquals("specialExercises", extra.get("type").asString());
        assertEquals("tp01-2", extra.get("data", "_id").asString());
        assertEquals("perfect", extra.get("data", "c_status", "video", "state").asString());
    }

    @Test
    public void aVipTopicIsTriedWithAChanceThatTheStandInCountsDown() {
        TestApp.logIn("student");
        ThemeDetailActivity theme = openTheme("th-03");
        assertTrue(TestApp.awaitText(theme.findViewById(R.id.recycler_view), "整数和分数"));

        // th-03 has no progress record here. Its first topic offers a ticket button showing 3
        // remaining.
        TextView ticket = tapTopic(theme, 0).findViewById(R.id.btn_ticket);
        assertEquals("使用体验券（剩余3张）", ticket.getText().toString());
        // Toasts are reset before the click, so awaitToast reads the one this click raises.
        ShadowToast.reset();
        ticket.performClick();
        assertEquals("体验机会使用成功", TestApp.awaitToast());
        // Using the ticket must start the video for tp03-1.
        Intent video = TestApp.awaitNextScreen();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("tp03-1", JsonPath.of(video.getSerializableExtra("topic")).get("_id").asString());

        // After the trial, tapping the same topic opens KeyPointActivity instead of a dialog, and
        // the second topic's ticket count has dropped from 3 to 2.
        ShadowToast.reset();
        tap(theme, 0);
        assertEquals(KeyPointActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
        TextView second = tapTopic(theme, 1).findViewById(R.id.btn_ticket);
        assertEquals("使用体验券（剩余2张）", second.getText().toString());
    }

    @Test
    public void aKeyPointShowsItsTopicAndStartsItsVideo() {
        TestApp.logIn("student");
        ThemeDetailActivity theme = openTheme("th-01");
        assertTrue(TestApp.awaitText(theme.findViewById(R.id.recycler_view), "认识负数"));
        tap(theme, 0);
        Intent next = TestApp.awaitNextScreen();
        assertEquals(KeyPointActivity.class.getName(), next.getComponent().getClassName());

        KeyPointActivity keyPoint = TestApp.open(KeyPointActivity.class, next);
        // The key point screen must hold only the topic name and the continue button.
        assertEquals(Arrays.asList("认识负数", "继续"), TestApp.texts(keyPoint.findViewById(android.R.id.content)));
        // btn_start1 must start the video for tp01-1 with its theme id th-01 and finish the key
        // point screen.
        keyPoint.findViewById(R.id.btn_start1).performClick();
        Intent video = TestApp.awaitNextScreen();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        JsonPath topic = JsonPath.of(video.getSerializableExtra("topic"));
        assertEquals("tp01-1", topic.get("_id").asString());
        assertEquals("th-01", topic.get("c_themeId").asString());
        assertTrue(keyPoint.isFinishing());
    }
}
