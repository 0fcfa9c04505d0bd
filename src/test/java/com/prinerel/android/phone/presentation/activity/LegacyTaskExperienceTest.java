/*
 * Drives the chapter task page with a student whose progress is seeded in the backend's progresses
 * collection before the page opens. The page is reached the way the app reaches it: intentTo
 * starts it on the application, and the started intent is taken from Robolectric's shadow and
 * opened by TestApp. Rows are read from the page's RecyclerView in order, so child indices map to
 * tasks and to their action buttons. From a row, the test follows the task's intro video through
 * to the practice screen, and it ends by closing the page with its broadcast.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoView;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.player.Players;
import com.prinerel.android.phone.presentation.TaskIntroVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chapter task page: the chapter's tasks with the user's status, the difficulty chosen, a
 * finished task's reward claimed once, a task's guide video played and then its practice opened,
 * and the page closed by its broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyTaskExperienceTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void theTasksOfTheChapterTakeADifficultyAndGiveTheirRewardOnce() {
        Map<String, Object> user = TestApp.logIn("student");
        // This finished record for th-05, with both topics finished, is what puts the first row
        // into the claimable state; the second task has no record and shows as not started.
        TestApp.backend().collection("progresses").add(Map.of("userId", user.get("_id"), "id", "th-05", "state", "finished",
                "topics", List.of(Map.of("id", "th-05-1", "state", "finished"), Map.of("id", "th-05-2", "state", "finished"))));
        // intentTo starts the activity instead of returning an intent, so the intent is taken from
        // the shadow application's queue of started activities.
        TaskExperienceActivity.intentTo(RuntimeEnvironment.getApplication(), "ch-03");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TaskExperienceActivity page = TestApp.open(TaskExperienceActivity.class, intent);
        RecyclerView tasks = page.mBinding.recyclerView;
        assertTrue(TestApp.awaitText(tasks, "领取奖励"));
        // The whole list is compared in order, with title, status and button text for each row.
        assertEquals(List.of("任务1：学习相交线", "已完成", "领取奖励", "任务2：学习平行线的判定", "未开始", "选择难度"), TestApp.texts(tasks));

        // Choosing the second option in the difficulty dialog moves task 2 to in progress and
        // stores difficult as the target in the backend user map.
        tasks.getChildAt(1).findViewById(R.id.btn_task_action).performClick();
        ListView options = ((AlertDialog) TestApp.awaitDialog()).getListView();
        options.performItemClick(options.getChildAt(1), 1, 1);
        assertTrue(TestApp.awaitText(tasks, "进行中"));
        assertEquals("difficult", user.get("target"));

        // Claiming the reward leaves the user at 20 coins, marks the row as ended and removes the
        // claim button, so the reward cannot be taken twice.
        tasks.getChildAt(0).findViewById(R.id.btn_task_action).performClick();
        assertTrue(TestApp.awaitText(tasks, "已完结"));
        assertEquals(20, ((Number) user.get("coins")).intValue());
        assertFalse(TestApp.texts(tasks).contains("领取奖励"));

        // The guide video gv-03-1 is set up through Players before the row tap that leads to its
        // intro.
        Players.device("gv-03-1", 2);
        tasks.getChildAt(0).performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(TaskIntroVideoActivity.class.getName(), next.getComponent().getClassName());
        TaskIntroVideoActivity intro = TestApp.open(TaskIntroVideoActivity.class, next);
        // On cellular, the expected source is the low stream under the backend's URL, and the view
        // keeps that source in its tag.
        PLVideoView video = Players.playOnCellular(intro);
        assertEquals(TestApp.backend().url() + "/videos/gv-03-1/low.m3u8", video.getTag());
        assertEquals("认识相交线", ((TextView) intro.findViewById(R.id.titleView)).getText().toString());
        // After playback the intro hands over to ThemeDetailActivity and finishes itself.
        Intent praxis = TestApp.awaitNextScreen();
        assertEquals(ThemeDetailActivity.class.getName(), praxis.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The finish broadcast is handled on the main looper, so 100 ms is run before the page is
        // checked.
        page.sendBroadcast(new Intent(TaskExperienceActivity.ACTION_FINISH));
        TestApp.run(java.time.Duration.ofMillis(100));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theIntroOfATaskWithoutAGuideVideoCloses() {
        TestApp.logIn("student");
        TaskExperienceActivity.intentTo(RuntimeEnvironment.getApplication(), "ch-04");
        TaskExperienceActivity page = TestApp.open(TaskExperienceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView tasks = page.mBinding.recyclerView;
        // The row is matched by containment, not equality, since its text holds more than the task
        // name.
        assertTrue(TestApp.await(() -> TestApp.texts(tasks).stream().anyMatch(text -> text.contains("图形世界挑战"))));
        // The first task of ch-04 has no guide video, so its intro finishes straight away instead
        // of playing.
        tasks.getChildAt(0).performClick();
        TaskIntroVideoActivity intro = TestApp.open(TaskIntroVideoActivity.class, TestApp.awaitNextScreen());
        assertTrue(intro.isFinishing());
    }
}
