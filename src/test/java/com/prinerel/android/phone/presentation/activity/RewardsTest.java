package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.DressMasterActivity;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TaskHelper;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.request.TaskRewardRequest2;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Tasks and rewards: the novice and weekly tasks with the user's progress and their rewards, the
 * gift box, the reward notices, the treasured book's lottery and the dress-up screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** Opens the task page from the Learn tab's entry, as the logged-in user. */
    private static TaskActivity openTasks(Map<String, Object> user) {
        TestApp.logIn(user);
        PreferenceStore.putBoolean("key_user_guide_shown_r2", true);
        MainActivity main = TestApp.open(MainActivity.class);
        View entry = main.findViewById(R.id.taskEntry);
        assertTrue(TestApp.await(entry::isShown));
        entry.performClick();
        Intent next = TestApp.awaitNextScreen();
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(TaskActivity.class, next);
    }

    /** The row of a task list that shows the text. */
    private static View row(View root, String text) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return root.getParent() instanceof RecyclerView && TestApp.texts(root).contains(text) ? root : null;
    }

    private static String status(View root, String task) {
        return TestApp.texts(row(root, task).findViewById(R.id.task_status)).get(0);
    }

    private static List<String> dialogs(FragmentActivity activity) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            names.add(fragment.getClass().getSimpleName());
        }
        return names;
    }

    /** The shown dialog of the dialog fragment of that class. */
    private static android.app.Dialog dialog(FragmentActivity activity, String name) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(name)) {
                return ((android.support.v4.app.DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError(name + " not in " + dialogs(activity));
    }

    @Test
    public void theTasksShowTheUsersProgressAndADoneTaskGivesItsRewardOnce() {
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("school", Map.of("name", "北京市第一中学"));
        TestApp.backend().collection("progresses").add(Map.of("userId", user.get("_id"), "id", "th-01", "state", "entered",
                "topics", List.of(Map.of("id", "th-01-1", "state", "finished"), Map.of("id", "th-01-2", "state", "unfinished"))));
        TaskActivity page = openTasks(user);
        View root = page.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(root, "领取奖励"));
        assertEquals(Arrays.asList("继续任务", "领取奖励", "开始任务"),
                Arrays.asList(status(root, "学习两个知识点"), status(root, "填写你的学校"), status(root, "请家长开通会员")));
        assertTrue(TestApp.texts(root).contains("完成新手任务，（1/3）"));

        row(root, "填写你的学校").findViewById(R.id.task_status).performClick();
        assertTrue(TestApp.await(() -> dialogs(page).contains("TaskRewardStuffAndCoinDialog")));
        assertTrue(TestApp.await(() -> "已领取".equals(status(root, "填写你的学校"))));
        assertEquals(10, ((Number) user.get("coins")).intValue());
        assertEquals(1, TestApp.backend().collection("stuff").stream().filter(s -> user.get("_id").equals(s.get("userId"))).count());
        try {
            new TaskRewardRequest2(new android.support.v4.util.Pair<>("subtaskId", 102)).setRunOnMain(false).load().blockingFirst();
            fail("claimed twice");
        } catch (RuntimeException e) {
            assertEquals(400, ((HttpException) e.getCause()).getCode());
        }
        assertEquals(10, ((Number) user.get("coins")).intValue());

        // The topics task under way continues the theme with a topic left.
        row(root, "学习两个知识点").findViewById(R.id.task_status).performClick();
        Intent theme = TestApp.awaitNextScreen();
        ThemeDetailActivity.ParamBean bean = theme.getParcelableExtra("extra_bean");
        assertEquals(Arrays.asList(7, "ch-01", "th-01", "th-01-2"), Arrays.asList(bean.from, bean.chapterId, bean.themeId, bean.topicId));
    }

    @Test
    public void eachTaskOpensWhatItNames() {
        Map<String, Object> user = TestApp.storeUser("student");
        TaskActivity page = openTasks(user);
        View root = page.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(root, "请家长开通会员"));

        // Learning topics: the themes of the last chapter that hold the task's level.
        row(root, "学习两个知识点").findViewById(R.id.task_status).performClick();
        Intent choose = TestApp.awaitNextScreen();
        assertEquals(TaskThemeChooseActivity.class.getName(), choose.getComponent().getClassName());
        ListView themes = TestApp.open(TaskThemeChooseActivity.class, choose).findViewById(R.id.list);
        assertTrue(TestApp.await(() -> themes.getCount() == 1));
        themes.performItemClick(themes.getChildAt(0), 0, 0);
        ThemeDetailActivity.ParamBean bean = TestApp.awaitNextScreen().getParcelableExtra("extra_bean");
        assertEquals(Arrays.asList(7, "ch-01", "th-02"), Arrays.asList(bean.from, bean.chapterId, bean.themeId));

        // The VIP module leads to the first-charge page while the term's goods are not bought.
        row(root, "请家长开通会员").findViewById(R.id.task_status).performClick();
        Intent vip = TestApp.awaitNextScreen();
        assertEquals(WebViewActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/mobile_first_charge_4.0.html?userId=" + user.get("_id")));

        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        row(root, "抽一次宝典").findViewById(R.id.task_status).performClick();
        Intent growth = TestApp.awaitNextScreen();
        assertEquals(Arrays.asList(MainActivity.class.getName(), 2),
                Arrays.asList(growth.getComponent().getClassName(), growth.getIntExtra("extra_goto_tab", -1)));
        row(root, "打开一个金色礼盒").findViewById(R.id.task_status).performClick();
        assertEquals("开通会员后才能做这个任务", TestApp.awaitToast("开通会员后才能做这个任务"));
    }

    @Test
    public void theNoviceTaskGivesItsDressOnceEnoughOfItsTasksAreDone() {
        Map<String, Object> user = TestApp.storeUser("student");
        user.putAll(Map.of("school", Map.of("name", "北京市第一中学"), "cosplayGender", "male"));
        TestApp.backend().collection("progresses").add(Map.of("userId", user.get("_id"), "id", "th-02", "state", "finished",
                "topics", List.of(Map.of("id", "th-02-1", "state", "finished"), Map.of("id", "th-02-2", "state", "perfect"))));
        TestApp.logIn(user);
        // What a parent's share of the VIP page reports.
        TaskHelper.reportTask("vip");
        TaskActivity page = openTasks(user);
        View root = page.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(root, "完成新手任务，（3/3）"));
        row(root, "完成新手任务，（3/3）").findViewById(R.id.headPortrait).performClick();
        assertTrue(TestApp.await(() -> dialogs(page).contains("TreasuredBookTakeOutDialog")));
        assertEquals(1, TestApp.backend().collection("cosplayClothes").stream()
                .filter(c -> user.get("_id").equals(c.get("userId")) && "cl-novice-m".equals(c.get("clothId"))).count());
        // Dressing up in it opens the dress game on its part.
        dialog(page, "TreasuredBookTakeOutDialog").findViewById(R.id.confirm).performClick();
        Intent dress = TestApp.awaitNextScreen();
        assertEquals(Arrays.asList(DressMasterActivity.class.getName(), "clothes"),
                Arrays.asList(dress.getComponent().getClassName(), dress.getStringExtra("part")));
    }
}
