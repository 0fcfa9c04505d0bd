/*
 * Tests the older chapter and topic screens, opened through LegacyScreens or built straight from
 * intents, with a student logged in first in each test. Each test reads lists, clicks rows and
 * checks the intent the next screen was started with. Examples are the video list and start
 * position given to YCVideoPlayerActivity and the set index given to ProblemBeginActivity. Further
 * tests cover a topic that fails to load, a lessons group expanded on demand, the entrance dialog,
 * the banner, and the enterTopic event posted to the backend.
 */
package com.prinerel.android.phone.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.prinerel.android.phone.ui.dialog.TopicChooseEntranceFragment;
import com.prinerel.android.phone.ui.view.LoopViewPage;

import org.json.JSONArray;
import org.json.JSONObject;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older chapter browsing: a chapter's topics and their tasks, a topic's task pages, from the
 * catalogue on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyChapterTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aChapterListsItsTopicsWhoseTasksPlayInTheOlderPlayer() {
        TestApp.logIn("student");
        TopicsActivity chapter = LegacyScreens.openChapter("ch-01", "认识负数");
        ExpandableListView list = chapter.findViewById(R.id.expandableListView_lessons);
        assertTrue(TestApp.texts(list).containsAll(List.of("正数和负数", "数轴", "有理数的分类")));
        assertEquals("第一章 有理数", chapter.getTitle().toString());

        // Child 2 is the clicked task row; the player intent carries the whole video list plus the
        // index to start from.
        View task = list.getChildAt(2);
        task.performClick();
        Intent player = TestApp.awaitNextScreen();
        assertEquals(YCVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        List<HashMap<String, String>> videos = (List<HashMap<String, String>>) player.getSerializableExtra(YCVideoPlayerActivity.VIDEOS_LIST);
        // Defaults to -1 when the extra is absent, so the list lookup below then throws and fails
        // the test.
        int position = player.getIntExtra(YCVideoPlayerActivity.PLAY_VIDEO_POSITION, -1);
        assertEquals("正负数的意义", videos.get(position).get(YCVideoPlayerActivity.VIDEO_NAME));
    }

    @Test
    public void aTopicShowsItsTaskPagesAndOpensTheirPractice() {
        TestApp.logIn("student");
        RecyclerView pages = LegacyScreens.openTopic("th-02").findViewById(R.id.recycler_view_pager);
        assertTrue(TestApp.texts(pages).contains("数轴的三要素"));
        // The first task page's practice button starts ProblemBeginActivity.
        pages.getChildAt(0).findViewById(R.id.tv_practice).performClick();
        assertEquals(ProblemBeginActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }

    @Test
    public void aTopicThatFailsToLoadShowsTheFailedViewWhoseRetryAsksAgain() {
        TestApp.logIn("student");
        // Topic th-99 is expected to fail to load, which shows the failed layout.
        TopicActivity topic = TestApp.open(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra(TopicActivity.EXTRA_TOPIC_ID, "th-99").putExtra(TopicActivity.EXTRA_CHAPTER_ID, "ch-01"));
        View failed = topic.findViewById(R.id.layout_failed);
        assertTrue(TestApp.await(failed::isShown));
        topic.findViewById(R.id.btnRetry).performClick();
        // Retry hides the failed view at once; it shows again once the repeated request also
        // fails.
        assertEquals(View.GONE, failed.getVisibility());
        assertTrue(TestApp.await(failed::isShown));
    }

    @Test
    public void theLessonsScreenListsTheChapterVideosAndPlaysThem() {
        TestApp.logIn("student");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("chapterId", "ch-02");
        LessonsActivity lessons = TestApp.open(LessonsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LessonsActivity.class).putExtra(LessonsActivity.EXTRA_MAP, extras));
        ExpandableListView list = lessons.findViewById(R.id.expandableListView_lessons);
        assertTrue(TestApp.awaitText(list, "单项式"));
        assertTrue(TestApp.texts(list).contains("第二章 整式的加减"));
        // The group's items appear only after expandGroup, so the test waits for an item title
        // again.
        list.expandGroup(0);
        assertTrue(TestApp.awaitText(list, "单项式的次数"));
        list.getChildAt(3).performClick();
        Intent player = TestApp.awaitNextScreen();
        List<HashMap<String, String>> videos = (List<HashMap<String, String>>) player.getSerializableExtra(YCVideoPlayerActivity.VIDEOS_LIST);
        assertEquals("单项式的次数", videos.get(player.getIntExtra(YCVideoPlayerActivity.PLAY_VIDEO_POSITION, -1)).get(YCVideoPlayerActivity.VIDEO_NAME));
    }

    @Test
    public void theEntranceDialogAndTheBannerOpenTheTopicsSetsAndVideos() throws Exception {
        TestApp.logIn("student");
        TopicActivity topic = LegacyScreens.openTopic("th-02");
        // Two sets, the second without a setId; the dialog shows its heading and both set names.
        JSONArray sets = new JSONArray().put(new JSONObject().put("setId", "ps-th-02-1").put("setName", "第一关"))
                .put(new JSONObject().put("setName", "最终挑战"));
        TopicChooseEntranceFragment.newInstance(TopicChooseEntranceFragment.ENTRANCE_TYPE.PROBLEMSETS, sets)
                .show(topic.getSupportFragmentManager(), "sets");
        ListView entries = TestApp.awaitDialog().findViewById(R.id.lv);
        assertEquals(List.of("选择关卡", "第一关", "最终挑战"), TestApp.texts((View) entries.getParent()));
        // Clicking list position 1 starts ProblemBeginActivity with set index 1.
        entries.performItemClick(entries.getChildAt(1), 1, 1);
        assertEquals(1, TestApp.awaitNextScreen().getIntExtra(ProblemBeginActivity.EXTRA_PROBLEM_SET_INDEX, -1));

        // The banner is built directly: item 0 carries a video and item 1 a web page, and each
        // page is instantiated and clicked to open its screen.
        LoopViewPage banner = new LoopViewPage(topic);
        JSONObject video = new JSONObject().put("chapterId", "ch-01").put("name", "数轴的三要素").put("videoId", "v02-1").put("url", "/videos/v02-1.mp4");
        JSONObject page = new JSONObject().put("title", "数轴").put("url", "/mobile_faq_4.0.html");
        banner.setData(List.of(new JSONObject().put("url", "").put("video", video), new JSONObject().put("url", "").put("webview", page)));
        ViewPager pager = banner.findViewById(R.id.viewpage);
        ((View) ((PagerAdapter) pager.getAdapter()).instantiateItem(pager, 1)).performClick();
        Intent web = TestApp.awaitNextScreen();
        assertEquals(WebViewBannerActivity.class.getName(), web.getComponent().getClassName());
        ((View) ((PagerAdapter) pager.getAdapter()).instantiateItem(pager, 0)).performClick();
        Intent player = TestApp.awaitNextScreen();
        assertEquals("数轴的三要素", ((Map<String, Object>) player.getSerializableExtra(YCVideoPlayerActivity.VIDEO_DATA_MAP)).get("videoName"));
        // Release is called after both clicks, once the banner is no longer used.
        banner.release();
    }

    @Test
    public void enteringATopicPostsItsTrackingPointWithTheWayThere() {
        Map<String, Object> user = TestApp.logIn("student");
        LegacyScreens.openTopic("th-02");
        Map<String, Object> point = null;
        // Polls up to 50 times with 100 ms of clock time each, about 5 s. Each pass scans every
        // event and keeps the last enterTopic event from this user, and the loop stops after the
        // first pass that finds one.
        for (int i = 0; i < 50 && point == null; i++) {
            TestApp.run(java.time.Duration.ofMillis(100));
            for (Map<String, Object> event : TestApp.backend().collection("events")) {
                if ("enterTopic".equals(event.get("eventKey")) && user.get("_id").equals(event.get("user"))) {
                    point = event;
                }
            }
        }
        // The event records the topic id, a stack holding only enterTopic, and android as its
        // source.
        assertEquals("th-02", ((Map<String, Object>) point.get("eventValue")).get("topicId"));
        assertEquals(List.of("enterTopic"), point.get("stack"));
        assertEquals("android", point.get("from"));
    }
}
