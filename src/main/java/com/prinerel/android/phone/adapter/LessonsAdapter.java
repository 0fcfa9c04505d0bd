/*
 * Feeds an expandable list from chapter topics. Group rows show topic names and child rows show
 * video names coloured by watched state. A tap on a video looks it up in the activity's video list
 * and starts the player at that entry. Rows use the platform's simple list layouts and are
 * recycled.
 */
package com.prinerel.android.phone.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.model.protocol.YCChapterDetailProtocol;
import com.prinerel.android.phone.ui.activity.LessonsActivity;
import com.prinerel.android.phone.ui.activity.YCVideoPlayerActivity;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.HashMap;
import java.util.List;

/**
 * The topics of the older lessons screen, each opening onto its videos; a video watched to its
 * end is grey, and a tap plays it in the older player with the chapter's others.
 */
public class LessonsAdapter extends BaseExpandableListAdapter {

    private final LessonsActivity activity;
    private final List<YCChapterDetailProtocol.Topic> topics;
    private final String chapterId;

    public LessonsAdapter(LessonsActivity activity, List<YCChapterDetailProtocol.Topic> topics, String chapterId) {
        this.activity = activity;
        this.topics = topics;
        this.chapterId = chapterId;
    }

    @Override
    public int getGroupCount() {
        return topics.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return topics.get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return topics.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return topics.get(groupPosition).getVideos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group.
        return childPosition;
    }

    /**
     * The ids are only positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(topics.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final YCChapterDetailProtocol.Video video = topics.get(groupPosition).getVideos().get(childPosition);
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(video.getName());
        // The watched state is read again on every bind, so rebinding after playback updates the
        // colour.
        name.setTextColor(activity.getResources().getColor(PreferenceStore.isVideoWatched(chapterId, video.getVideoId()) ? R.color.gray_text : R.color.black));
        // Set on every bind, replacing the listener a recycled row had for an earlier video.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(video.getVideoId());
            }
        });
        return convertView;
    }

    /** The chapter's videos in the older player, from the one of this id. */
    private void play(String videoId) {
        // The player's index comes from this list, not from childPosition, which counts within one
        // topic only. E.g. if the first topic holds 4 videos and the list runs through the chapter
        // in order, the second topic's first video is at index 4 here.
        List<HashMap<String, String>> videos = activity.getGroupData();
        for (int i = 0; i < videos.size(); i++) {
            // Matched by id; with no matching id, nothing is started.
            if (videoId.equals(videos.get(i).get(YCVideoPlayerActivity.VIDEO_ID))) {
                PreferenceStore.putLong(videoId, 1L);
                activity.startActivity(new Intent(activity, YCVideoPlayerActivity.class)
                        .putExtra(YCVideoPlayerActivity.VIDEOS_LIST, activity.getGroupData())
                        .putExtra(YCVideoPlayerActivity.PLAY_VIDEO_POSITION, i));
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so their rows take taps.
        return true;
    }
}
