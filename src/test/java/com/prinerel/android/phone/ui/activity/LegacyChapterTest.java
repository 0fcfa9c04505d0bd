package com.prinerel.android.phone.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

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
        HashMap<String, String> extras = new HashMap<>();
        extras.put("chapterId", "ch-01");
        TopicsActivity chapter = TestApp.open(TopicsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicsActivity.class).putExtra(TopicsActivity.EXTRA_MAP, extras));
        ExpandableListView list = chapter.findViewById(R.id.expandableListView_lessons);
        assertTrue(TestApp.awaitText(list, "认识负数"));
        assertTrue(TestApp.texts(list).containsAll(List.of("正数和负数", "数轴", "有理数的分类")));
        assertEquals("第一章 有理数", chapter.getTitle().toString());

        View task = list.getChildAt(2);
        task.performClick();
        Intent player = TestApp.awaitNextScreen();
        assertEquals(YCVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        List<HashMap<String, String>> videos = (List<HashMap<String, String>>) player.getSerializableExtra(YCVideoPlayerActivity.VIDEOS_LIST);
        int position = player.getIntExtra(YCVideoPlayerActivity.PLAY_VIDEO_POSITION, -1);
        assertEquals("正负数的意义", videos.get(position).get(YCVideoPlayerActivity.VIDEO_NAME));
    }

    @Test
    public void aTopicShowsItsTaskPagesAndOpensTheirPractice() {
        TestApp.logIn("student");
        TopicActivity topic = TestApp.open(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra(TopicActivity.EXTRA_TOPIC_ID, "th-02").putExtra(TopicActivity.EXTRA_CHAPTER_ID, "ch-01"));
        RecyclerView pages = topic.findViewById(R.id.recycler_view_pager);
        assertTrue(TestApp.awaitText(pages, "数轴的三要素"));
        assertTrue(TestApp.texts(pages).contains("练习：未完成"));
        pages.getChildAt(0).findViewById(R.id.tv_practice).performClick();
        assertEquals(ProblemBeginActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }
}
