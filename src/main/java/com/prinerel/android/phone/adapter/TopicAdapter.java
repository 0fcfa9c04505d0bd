/*
 * Feeds an ExpandableListView with a chapter's topics as groups and each topic's "tasks" array as
 * children. Group rows show the topic name, and child rows show the task name plus a download
 * label looked up in taskValues by refer id. A tap on a child builds an intent for
 * YCVideoPlayerActivity. It sends the hosting TopicsActivity's playlist when the task is in it, or
 * otherwise a single-video map.
 */
package com.prinerel.android.phone.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.ui.activity.TopicsActivity;
import com.prinerel.android.phone.ui.activity.YCVideoPlayerActivity;
import com.prinerel.android.phone.util.DataParser;
import com.prinerel.android.phone.utils.MapUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The topics of a chapter, each opening onto its tasks; a task shows whether its video is cached
 * and plays it in the older player, the chapter's other videos following.
 */
public class TopicAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<JSONObject> topics;
    /**
     * Download rows keyed by DataParser.buildReferId of chapter, topic id, task id and video id.
     * The map is kept by reference, not copied, and is read on every bind.
     */
    private final Map<String, ContentValues> taskValues;
    private final String chapterId;

    public TopicAdapter(Context context, List<JSONObject> topics, Map<String, ContentValues> taskValues, String chapterId) {
        this.context = context;
        this.topics = topics;
        this.taskValues = taskValues;
        this.chapterId = chapterId;
    }

    /**
     * Parses the topic's "tasks" array afresh on each call, so counts and child objects follow the
     * topic JSON as it is now, at the cost of one parse per call.
     */
    private List<JSONObject> tasks(int groupPosition) {
        return DataParser.toList(MapUtils.getJSONArray("tasks", topics.get(groupPosition)));
    }

    @Override
    public int getGroupCount() {
        return topics.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return tasks(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return topics.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tasks(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so the first task of every group has id 0. With hasStableIds false,
        // they are not meant to identify a task across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(MapUtils.getString("name", topics.get(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final JSONObject topic = topics.get(groupPosition);
        final JSONObject task = tasks(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(MapUtils.getString("name", task));
        // The key must be built the same way the download rows build theirs, or the task shows no
        // label.
        ContentValues download = taskValues.get(DataParser.buildReferId(chapterId, MapUtils.getString("_id", topic),
                MapUtils.getString("_id", task), MapUtils.getString("videoId", task)));
        // Status 16 shows the first offline title and any other status shows the second. No row
        // sets null text, so a recycled view loses its old label.
        String[] states = context.getResources().getStringArray(R.array.offline_titles);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(download == null ? null
                : download.getAsInteger("status") == 16 ? states[0] : states[1]);
        // The listener is replaced on every bind, so a recycled row plays the topic and task it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(topic, task);
            }
        });
        return convertView;
    }

    /**
     * The chapter's videos in the player, from this task's; a task the chapter does not list (its
     * introduction) plays alone.
     */
    private void play(JSONObject topic, JSONObject task) {
        Intent intent = new Intent(context, YCVideoPlayerActivity.class);
        // The adapter's context must be a TopicsActivity, or this cast fails at the first tap.
        ArrayList<HashMap<String, String>> videos = ((TopicsActivity) context).getChapters();
        // The loop does not stop at a match, so with duplicate task ids the later position is
        // sent. Example: a task matching entry 2 opens the list at position 2. A null list skips
        // the loop.
        for (int i = 0; videos != null && i < videos.size(); i++) {
            if (MapUtils.getString("_id", task).equals(videos.get(i).get(YCVideoPlayerActivity.TASK_ID))) {
                intent.putExtra(YCVideoPlayerActivity.VIDEOS_LIST, videos);
                intent.putExtra(YCVideoPlayerActivity.PLAY_VIDEO_POSITION, i);
            }
        }
        // With no match, the playlist is never sent, and the player gets one map built from this
        // task and the constructor's chapter id.
        if (!intent.hasExtra(YCVideoPlayerActivity.VIDEOS_LIST)) {
            HashMap<String, String> video = new HashMap<>();
            video.put(YCVideoPlayerActivity.CHAPTER_ID, chapterId);
            video.put(YCVideoPlayerActivity.TOPIC_ID, MapUtils.getString("_id", topic));
            video.put(YCVideoPlayerActivity.TASK_ID, MapUtils.getString("_id", task));
            video.put(YCVideoPlayerActivity.VIDEO_ID, MapUtils.getString("videoId", task));
            video.put(YCVideoPlayerActivity.VIDEO_NAME, MapUtils.getString("name", task));
            video.put(YCVideoPlayerActivity.VIDEO_URL, MapUtils.getString("videoUrl", task));
            intent.putExtra(YCVideoPlayerActivity.VIDEO_DATA_MAP, video);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
