/*
 * Covers the homework screens: the to-do list, a practice homework's detail, doing it in the
 * runner, and its class rank; it also opens a preview homework from a link. student stores a user
 * in a class and appends two homework rows for that user to the backend: a practice of three
 * problems (type 1), then a preview of two topics (type 0). Each test logs in synchronously with
 * LoginRequest before opening any screen. The homework and progress maps are the backend's live
 * records, so tests mark work done or read stars by touching those maps. Rooms are named with
 * System.nanoTime so class counts include only the users made in that test.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.WebPage;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.recap.request.LoginRequest;
import com.prinerel.android.phone.utils.JsonPath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Homework: the list of the user's homework, a practice homework's detail, done in the exercise
 * runner, and its class's rank with the stars given.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** A user of the class, stored with a copy of each homework its teacher gave the class. */
    private static Map<String, Object> student(String nickname, String room) {
        // Each call appends two rows to "homeworks", practice first and preview second. Later code
        // relies on that order.
        Map<String, Object> user = TestApp.storeUser("student");
        user.put("nickname", nickname);
        user.put("rooms", Arrays.asList(ImmutableMap.of("_id", room, "name", "七年级一班")));
        homework(user, room + "-practice", 1, "有理数练习", "problems", Arrays.asList("p01-1-1", "p01-1-2", "p01-2-1"));
        homework(user, room + "-preview", 0, "正负数预习", "topics", Arrays.asList("th-01-1", "th-01-2"));
        return user;
    }

    private static Map<String, Object> homework(Map<String, Object> user, String id, int type, String name, String items, List<String> ids) {
        // A LinkedHashMap keeps the fields in insertion order. The same map is added to the
        // collection and returned, so later edits to it reach the backend.
        Map<String, Object> homework = new LinkedHashMap<>();
        homework.put("userId", user.get("_id"));
        homework.put("id", id);
        homework.put("type", type);
        homework.put("name", name);
        homework.put("expiredTime", "2099-01-01T00:00:00.000Z");
        homework.put("leaveMessage", "认真完成");
        homework.put("courseName", "正数和负数");
        homework.put("state", -1);
        // The caller chooses the item key, "problems" or "topics", and it holds the item ids.
        homework.put(items, ids);
        TestApp.backend().collection("homeworks").add(homework);
        return homework;
    }

    @Test
    public void theHomeworkListShowsTheHomeworkAgainWhenTheScreenIsRecreated() {
        Map<String, Object> me = student("同学甲", "room-" + System.nanoTime());
        // Logs in as the stored user by its "name" and the shared test password, blocking until
        // the login completes.
        new LoginRequest((String) me.get("name"), TestApp.PASSWORD, null).setRunOnMain(false).load().blockingFirst();
        ActivityController<HomeworkListActivity> list = Robolectric.buildActivity(HomeworkListActivity.class).setup();
        // Page 0 of the ViewPager is the list of homework still to do.
        assertTrue(TestApp.awaitText(((ViewPager) list.get().findViewById(R.id.content_homework)).getChildAt(0), "有理数练习"));
        // recreate destroys the activity and builds a new one, and the homework must appear again
        // on the new page.
        list.recreate();
        assertTrue(TestApp.awaitText(((ViewPager) list.get().findViewById(R.id.content_homework)).getChildAt(0), "有理数练习"));
    }

    @Test
    @Config(qualifiers = "h1280dp")
    public void aPracticeHomeworkIsDoneInTheRunnerAndItsClassRankTakesAStar() {
        String room = "room-" + System.nanoTime();
        Map<String, Object> classmate = student("同学乙", room);
        // Right after the classmate is made, the classmate's practice is the second-to-last row,
        // because student appends practice and then preview.
        Map<String, Object> done = TestApp.backend().collection("homeworks").get(TestApp.backend().collection("homeworks").size() - 2);
        // Marks the classmate's practice done at 100% with one answer before the second student
        // joins the room.
        done.putAll(ImmutableMap.of("done", true, "accuracy", 100, "finishedTime", "2017-03-01T08:00:00.000Z",
                "answers", ImmutableMap.of("p01-1-1", ImmutableMap.of("answer", "C", "correct", true))));
        Map<String, Object> me = student("同学甲", room);
        new LoginRequest((String) me.get("name"), TestApp.PASSWORD, null).setRunOnMain(false).load().blockingFirst();

        HomeworkListActivity list = TestApp.open(HomeworkListActivity.class);
        View todo = ((ViewPager) list.findViewById(R.id.content_homework)).getChildAt(0);
        assertTrue(TestApp.awaitText(todo, "有理数练习"));
        // "0/3" is this user's progress over the three problems, and "1/2 人完成" counts the
        // classmate as done out of the two members.
        assertTrue(TestApp.texts(todo).containsAll(Arrays.asList("正负数预习", "0/3", "1/2 人完成")));

        TestApp.row(todo.findViewById(R.id.recyclerView), "有理数练习").performClick();
        HomeworkDetailActivity detail = TestApp.open(HomeworkDetailActivity.class, TestApp.awaitNextScreen());
        View screen = detail.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(screen, "开始做题"));
        // The summary of the three problems ends with a trailing space, exactly as rendered.
        assertTrue(TestApp.texts(screen).contains("选择题x2 填空题x1 "));

        detail.findViewById(R.id.btnStart).performClick();
        ExerciseWebViewActivity runner = TestApp.open(ExerciseWebViewActivity.class, TestApp.awaitNextScreen());
        WebPage page = WebPage.open(runner.getWindow().getDecorView());
        page.fill("answer1", "C");
        // Saving after one answer keeps the homework open with one item finished.
        assertEquals(1, JsonPath.of(page.click("保存作业")).get("data", "finishedItemCount").asInt());
        page.fill("answer2", "-5").fill("answer3", "A");
        // With 2 of 3 items correct the accuracy is 66, so the fraction is dropped rather than
        // rounded.
        assertEquals(66, JsonPath.of(page.click("提交作业")).get("data", "accuracy").asInt());

        // Reopens the detail directly by homework id and type 1 to see the finished view.
        detail = TestApp.open(HomeworkDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity.class)
                .putExtra(HomeworkDetailActivity.ARG_HOMEWORK_ID, room + "-practice").putExtra(HomeworkDetailActivity.ARG_HOMEWORK_TYPE, 1));
        screen = detail.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(screen, "我的正确率"));
        // The class accuracy is the mean of the two students, (100 + 66) / 2 = 83.
        assertTrue(TestApp.texts(screen).containsAll(Arrays.asList("66%", "班级正确率83%")));

        RecyclerView rank = detail.findViewById(R.id.rvRank);
        assertTrue(TestApp.awaitText(rank, "同学甲"));
        View first = TestApp.row(rank, "同学乙");
        // The star button sits on the classmate's row, and its count is expected to show 1.
        first.findViewById(R.id.iv_up).performClick();
        assertTrue(TestApp.awaitText(first, "1"));
        // Allows 500 ms for the star request to reach the backend. done is the classmate's
        // homework record, so its "stars" list should then hold exactly this user's id.
        TestApp.run(java.time.Duration.ofMillis(500));
        assertEquals(Arrays.asList(me.get("_id")), done.get("stars"));
    }

    @Test
    @Config(qualifiers = "h1280dp")
    public void aPreviewHomeworkOpenedByItsLinkShowsItsTopicsAndTheProgressMadeInThem() {
        String room = "room-" + System.nanoTime();
        Map<String, Object> me = student("同学甲", room);
        new LoginRequest((String) me.get("name"), TestApp.PASSWORD, null).setRunOnMain(false).load().blockingFirst();
        // The progress record marks th-01-1 perfect and th-01-2 unfinished, which the detail
        // screen shows as "1/2".
        TestApp.backend().collection("progresses").add(new LinkedHashMap<>(ImmutableMap.of("userId", me.get("_id"), "id", "th-01",
                "state", "entered", "topics", Arrays.asList(ImmutableMap.of("id", "th-01-1", "state", "perfect"),
                        ImmutableMap.of("id", "th-01-2", "state", "unfinished")))));

        // The router receives the app's homework link with index 0, type 0 and the preview's id,
        // and it must start HomeworkDetailActivity.
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(),
                "ycmath://app.example/homeWork?index=0&type=0&homeworkId=" + room + "-preview");
        HomeworkDetailActivity detail = TestApp.open(HomeworkDetailActivity.class, TestApp.awaitNextScreen());
        View screen = detail.getWindow().getDecorView();
        assertTrue(TestApp.awaitText(screen, "认识负数"));
        assertTrue(TestApp.texts(screen).containsAll(Arrays.asList("正负数预习", "1/2", "正负数的意义", "认真完成")));
    }
}
