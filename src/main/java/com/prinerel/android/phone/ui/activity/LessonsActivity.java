/*
 * Shows one chapter's topics in an expandable list, with a header for the chapter name and its
 * guide video. onCreate reads the intent map and may open the player at once, then builds the list
 * and header. The first onResume, while topics is still empty, starts the load through
 * ChapterLoader, and ChapterLoadCallback fills topics, groupData, the adapter and the header.
 * Later resumes only redraw the list and the video name colour. The static nested listeners keep a
 * reference to the activity and read or write its fields directly.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.LessonsAdapter;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.util.DataParser;
import com.prinerel.android.phone.core.ycmath.ChapterLoader;
import com.prinerel.android.phone.model.protocol.YCChapterDetailProtocol;
import com.prinerel.android.phone.presentation.view.ContentLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 每个章节的具体内容
 * 视频列表页面
 */
public class LessonsActivity extends BaseActivity {

    /**
     * Set to this in onCreate before init runs, because handleIntentExtras and createHeaderView
     * both use it.
     */
    Context context;

    String chapterId;

    ExpandableListView lessonListView; // 知识点列表

    ContentLoadView contentLoadView;

    private TextView chapterNameView;
    private TextView videoNameView;
    private String videoId;
    private YCChapterDetailProtocol.Video guideVideo;

    /**
     * Built by DataParser on each successful load; null until then, and getGroupData returns it as
     * is.
     */
    ArrayList<HashMap<String, String>> groupData;

    /**
     * The same list instance is handed to LessonsAdapter, and its size tells onResume whether a
     * load has filled it yet.
     */
    List<YCChapterDetailProtocol.Topic> topics = new ArrayList<YCChapterDetailProtocol.Topic>();

    public static final String EXTRA_MAP = "extra_map";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);

        context = this;

        init();
    }

    private void init() {
        handleIntentExtras();
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty list means no load has added topics yet, so listeners are bound and loading
        // starts; otherwise returning from the player only needs the rows and the header colour
        // redrawn.
        if (topics.size() == 0) {
            bindListeners();
        } else {
            // The cast relies on onLoaded having set a LessonsAdapter, which is the case whenever
            // topics is non-empty.
            LessonsAdapter adapter = (LessonsAdapter) lessonListView.getExpandableListAdapter();
            adapter.notifyDataSetChanged();
            updateVideoNameColor();
        }
    }

    private void handleIntentExtras() {
        @SuppressWarnings("unchecked")
        HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_MAP);
        // Without the map, chapterId stays null and that null is what gets passed to the loader.
        if (map != null) {
            chapterId = map.get("chapterId");
            // 需要跳转到视频
            if (map.get("url") != null) {
                // The player is started over this activity, which still goes on to load the
                // chapter underneath; the whole incoming map is forwarded under "video_data_map".
                Intent intent = new Intent(context, YCVideoPlayerActivity.class);
                intent.putExtra("video_data_map", map);
                // Stores 1 under the video id before playing, the same marker VideoClickListener
                // writes.
                PreferenceStore.putLong(map.get("videoId"), 1L);
                context.startActivity(intent);
            }
        }
    }

    private void findViews() {
        lessonListView = (ExpandableListView) findViewById(R.id.expandableListView_lessons);
        // Set head view on list view's head
        lessonListView.addHeaderView(createHeaderView());

        contentLoadView = (ContentLoadView) findViewById(R.id.content_load_home);
    }

    // Starts loading the chapter and wires up the list and retry listeners
    private void bindListeners() {
        loadChapterDetail();
        // A null indicator removes the default expand arrow from each group row.
        lessonListView.setGroupIndicator(null);
        contentLoadView.setOnClickLoadingFailedListener(new LoadFailedListener(this));
        lessonListView.setOnGroupClickListener(new GroupClickListener(this));
    }

    /**
     * Used both for the first load and for retry; the loading state is shown first so that
     * onLoaded or onFailed replaces it.
     */
    final void loadChapterDetail() {
        contentLoadView.showLoading(true);

        ChapterLoader.loadChapterDetail(context, chapterId, new ChapterLoadCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 列表页面头，显示章节名称和视频名称
     * @return View类型的head view
     */
    private View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the list view gives it layout params when it becomes the
        // header.
        View head_view = inflater.inflate(R.layout.expandale_list_head_lessos, null, false);
        chapterNameView = (TextView) head_view.findViewById(R.id.textview_head_chapter_name);
        videoNameView = (TextView) head_view.findViewById(R.id.textview_video_name);

        return head_view;
    }

    /**
     * 设置head video的内容
     * @param video 视频内容
     */
    private void showVideo(YCChapterDetailProtocol.Video video) {
        // Kept in a field so updateVideoNameColor can check it again on each resume.
        videoId = video.getVideoId();
        videoNameView.setOnClickListener(new VideoClickListener(this));

        videoNameView.setText(video.getName());
        updateVideoNameColor();
    }

    /**
     * The watched check is keyed by chapterId and videoId together; a watched video is gray,
     * otherwise black.
     */
    private void updateVideoNameColor() {
        if (PreferenceStore.isVideoWatched(chapterId, videoId)) {
            videoNameView.setTextColor(context.getResources().getColor(R.color.gray_text));
        } else {
            videoNameView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    public ArrayList<HashMap<String, String>> getGroupData() {
        return groupData;
    }

    /** Shows the loaded chapter: its topics, the list of all its videos for the player, its guide video. */
    static class ChapterLoadCallback implements ChapterLoader.Callback {
        private final LessonsActivity activity;

        ChapterLoadCallback(LessonsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoaded(YCChapterDetailProtocol chapter) {
            activity.contentLoadView.showContent();
            // Clearing and refilling keeps the list instance the adapter holds, and stops a retry
            // after a partial load from adding topics twice.
            activity.topics.clear();
            activity.topics.addAll(chapter.getTopics());
            // groupData is derived from the chapter's marshalled form rather than from the parsed
            // topics.
            activity.groupData = DataParser.parseChapters(activity.chapterId, chapter.marshal());
            activity.lessonListView.setAdapter(new LessonsAdapter(activity, activity.topics, activity.chapterId));
            activity.chapterNameView.setText(chapter.getName());
            // Without a guide video, guideVideo stays null, the header video name keeps no text
            // and gets no click listener.
            if (chapter.getVideo() != null) {
                activity.guideVideo = chapter.getVideo();
                activity.showVideo(chapter.getVideo());
            }
        }

        @Override
        public void onFailed() {
            activity.contentLoadView.showFailed();
        }
    }

    /** Opens one topic at a time. */
    static class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        private final LessonsActivity activity;

        GroupClickListener(LessonsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Collapses every group except the clicked one. With 3 topics and a click on group 1,
            // groups 0 and 2 are collapsed.
            for (int i = 0; i < activity.topics.size(); i++) {
                if (i != groupPosition) {
                    parent.collapseGroup(i);
                }
            }
            // Returning false lets the list run its default toggle, so the clicked group then
            // expands or collapses.
            return false;
        }
    }

    static class LoadFailedListener implements ContentLoadView.OnLoadFailedListener {
        private final LessonsActivity activity;

        LoadFailedListener(LessonsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadFailed(ContentLoadView loadView) {
            // Retries through the same path as the first load, showing the loading state again.
            activity.loadChapterDetail();
        }
    }

    /** Plays the chapter's guide video. */
    static class VideoClickListener implements View.OnClickListener {
        private final LessonsActivity activity;

        VideoClickListener(LessonsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The map uses the player's key constants, whereas handleIntentExtras forwards
            // whatever map it received.
            HashMap<String, String> video = new HashMap<>();
            video.put(YCVideoPlayerActivity.CHAPTER_ID, activity.chapterId);
            video.put(YCVideoPlayerActivity.VIDEO_ID, activity.guideVideo.getVideoId());
            video.put(YCVideoPlayerActivity.VIDEO_NAME, activity.guideVideo.getName());
            video.put(YCVideoPlayerActivity.VIDEO_URL, activity.guideVideo.getUrl());
            // The same marker as in handleIntentExtras, written before the player starts.
            PreferenceStore.putLong(activity.guideVideo.getVideoId(), 1L);
            activity.startActivity(new Intent(activity, YCVideoPlayerActivity.class).putExtra(YCVideoPlayerActivity.VIDEO_DATA_MAP, video));
        }
    }
}
