/*
 * Binds one task per RecyclerView page, from a task list and a progress map keyed by task id. Each
 * bind shows pass states for the "video" and "practice" entries. It also looks up the task's
 * download row synchronously through DownloadProvider, using the chapter and topic ids held by
 * YCMathApplication. A tap on the video text opens YCVideoPlayerActivity with that task alone, and
 * a tap on the practice text opens ProblemBeginActivity.
 */
package com.prinerel.android.phone.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.core.downloadservice.providers.DownloadProvider;
import com.prinerel.android.phone.ui.activity.ProblemBeginActivity;
import com.prinerel.android.phone.ui.activity.YCVideoPlayerActivity;
import com.prinerel.android.phone.util.DataParser;
import com.prinerel.android.phone.utils.MapUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of a topic's tasks: each shows whether the user has passed its video and its
 * practice, which a tap opens (the video in the older player, the practice at the task's problem
 * set), and whether its video is cached.
 */
public class TopicPagerAdapter extends RecyclerView.Adapter<TopicPagerAdapter.TaskHolder> {

    private final Activity activity;
    private final List<JSONObject> tasks;
    private final Map<String, Map<String, Boolean>> progressMap;

    public TopicPagerAdapter(Activity activity, List<JSONObject> tasks, Map<String, Map<String, Boolean>> progressMap) {
        this.activity = activity;
        this.tasks = tasks;
        this.progressMap = progressMap;
    }

    /**
     * Both this and refreshDownloadState rebind every page. The list and map are held by
     * reference, so callers change them first and then call one of these.
     */
    public void notifyTasksChanged() {
        notifyDataSetChanged();
    }

    public void refreshDownloadState() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(activity).inflate(R.layout.item_topic_task_page, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, final int position) {
        final JSONObject task = tasks.get(position);
        final YCMathApplication app = (YCMathApplication) activity.getApplication();
        // Null when the task has no progress entry, which passed treats as not passed for both
        // lines.
        Map<String, Boolean> progress = progressMap.get(MapUtils.getString("_id", task));
        holder.name.setText(MapUtils.getString("name", task));
        holder.video.setText(activity.getString(R.string.topic_task_video, passed(progress, "video")));
        holder.practice.setText(activity.getString(R.string.topic_task_practice, passed(progress, "practice")));
        // Chapter and topic come from the application at bind time, not from the task. The key
        // therefore matches download rows only while the application's current chapter and topic
        // are those of this list.
        final String referId = DataParser.buildReferId(app.getCurrentChapter(), app.getTopicId(),
                MapUtils.getString("_id", task), MapUtils.getString("videoId", task));
        // Runs on the binding thread. queryRow reads every record and builds a fresh row, so each
        // bind costs one full scan.
        ContentValues download = DownloadProvider.getInstance(activity).queryRow(referId);
        String[] states = activity.getResources().getStringArray(R.array.offline_titles);
        // 16 shows the first offline title and other statuses show the second. No row clears the
        // label.
        holder.download.setText(download == null ? null : download.getAsInteger("status") == 16 ? states[0] : states[1]);
        holder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> video = new HashMap<>();
                // Read again at tap time, so the map carries whatever chapter and topic the
                // application holds then. No playlist is sent, so the player plays this video
                // alone.
                video.put(YCVideoPlayerActivity.CHAPTER_ID, app.getCurrentChapter());
                video.put(YCVideoPlayerActivity.TOPIC_ID, app.getTopicId());
                video.put(YCVideoPlayerActivity.TASK_ID, MapUtils.getString("_id", task));
                video.put(YCVideoPlayerActivity.VIDEO_ID, MapUtils.getString("videoId", task));
                video.put(YCVideoPlayerActivity.VIDEO_NAME, MapUtils.getString("name", task));
                video.put(YCVideoPlayerActivity.VIDEO_URL, MapUtils.getString("videoUrl", task));
                activity.startActivity(new Intent(activity, YCVideoPlayerActivity.class).putExtra(YCVideoPlayerActivity.VIDEO_DATA_MAP, video));
            }
        });
        holder.practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ProblemBeginActivity.class)
                        .putExtra(ProblemBeginActivity.EXTRA_PROBLEM_SET_INDEX, position));
            }
        });
    }

    private String passed(Map<String, Boolean> progress, String activityName) {
        // Only an explicit TRUE counts. A missing map, a missing key or FALSE all give the
        // not-passed text.
        boolean passed = progress != null && Boolean.TRUE.equals(progress.get(activityName));
        return activity.getString(passed ? R.string.topic_task_passed : R.string.topic_task_not_passed);
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView video;
        final TextView practice;
        final TextView download;

        TaskHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_task_name);
            video = (TextView) view.findViewById(R.id.tv_video);
            practice = (TextView) view.findViewById(R.id.tv_practice);
            download = (TextView) view.findViewById(R.id.tv_download);
        }
    }
}
