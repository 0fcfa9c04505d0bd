/*
 * Opens the older chapter and topic screens with the extras they read, then blocks through
 * TestApp.awaitText until the expected text appears. If the text never shows, the calling test
 * fails with an assertion. Callers therefore work with a screen whose content has loaded.
 */
package com.prinerel.android.phone.ui.activity;

import android.content.Intent;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertTrue;

/**
 * The older chapter and topic screens opened as the older screens open them, once they show what
 * the stand-in holds.
 */
final class LegacyScreens {

    private LegacyScreens() {
    }

    /** The chapter's topics, once the text shows. */
    static TopicsActivity openChapter(String chapterId, String text) {
        // The chapter id goes inside a HashMap under EXTRA_MAP, the same shape the lessons screen
        // takes.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("chapterId", chapterId);
        TopicsActivity chapter = TestApp.open(TopicsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicsActivity.class).putExtra(TopicsActivity.EXTRA_MAP, extras));
        assertTrue(TestApp.awaitText(chapter.findViewById(R.id.expandableListView_lessons), text));
        return chapter;
    }

    /** A topic of chapter ch-01 with its task pages shown; the app then studies that topic. */
    static TopicActivity openTopic(String topicId) {
        TopicActivity topic = TestApp.open(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra(TopicActivity.EXTRA_TOPIC_ID, topicId).putExtra(TopicActivity.EXTRA_CHAPTER_ID, "ch-01"));
        // The wait ends once the pages show the practice status text.
        assertTrue(TestApp.awaitText(topic.findViewById(R.id.recycler_view_pager), "练习：未完成"));
        return topic;
    }
}
