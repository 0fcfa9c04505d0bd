/*
 * Fills the shared list with the finished downloads and labels every row with the first offline
 * title. It turns the base header into a count of unfinished downloads that opens their list when
 * tapped. A tap rebuilds the player's data map from the row's "refer_id" and local file; a long
 * tap asks the host to remove that one video. Listeners are wired in onViewCreated, after the base
 * has created the list and the header.
 */
package com.prinerel.android.phone.ui.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.ui.activity.OfflineVideoActivity;
import com.prinerel.android.phone.ui.activity.YCVideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The downloaded videos: a tap plays one from its file, a long tap deletes it; above them, how many
 * are still downloading, which a tap lists.
 */
public class DownloadFragment extends BaseVideoCacheFragment implements AdapterView.OnItemLongClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AdapterView<?>) view.findViewById(R.id.list)).setOnItemLongClickListener(this);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onFragmentEvent(OfflineVideoActivity.ACTION_SHOW_DOWNLOADS, null);
            }
        });
    }

    @Override
    public void updateLists(List<ContentValues> finished, List<ContentValues> unfinished, ContentValues latestChanged) {
        super.updateLists(finished, unfinished, latestChanged);
        // Runs after the base refresh. For example, title "X" with 4 unfinished rows shows "X(4)".
        header.setText(String.format("%s(%d)", getResources().getStringArray(R.array.offline_titles)[1], unfinished.size()));
    }

    @Override
    protected List<ContentValues> rowsOf(List<ContentValues> finished, List<ContentValues> unfinished) {
        return finished;
    }

    @Override
    protected String stateOf(ContentValues video) {
        return getResources().getStringArray(R.array.offline_titles)[0];
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContentValues video = rows.get(position);
        // refer_id must hold at least four parts joined by ':', in chapter, topic, task, video
        // order. For example, "a:b:c:d" gives chapter a and video d.
        String[] ids = video.getAsString("refer_id").split(":");
        HashMap<String, String> data = new HashMap<>();
        data.put(YCVideoPlayerActivity.CHAPTER_ID, ids[0]);
        data.put(YCVideoPlayerActivity.TOPIC_ID, ids[1]);
        data.put(YCVideoPlayerActivity.TASK_ID, ids[2]);
        data.put(YCVideoPlayerActivity.VIDEO_ID, ids[3]);
        data.put(YCVideoPlayerActivity.VIDEO_NAME, video.getAsString("title"));
        // The URL is the downloaded file's "local_uri", so playback uses the local copy.
        data.put(YCVideoPlayerActivity.VIDEO_URL, video.getAsString("local_uri"));
        startActivity(new Intent(getActivity(), YCVideoPlayerActivity.class).putExtra(YCVideoPlayerActivity.VIDEO_DATA_MAP, data));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Packs the single id as a serializable list under "videoIds".
        ArrayList<String> videoIds = new ArrayList<>();
        videoIds.add(rows.get(position).getAsString("refer_id"));
        Bundle args = new Bundle();
        args.putSerializable("videoIds", videoIds);
        actionListener.onFragmentEvent(OfflineVideoActivity.ACTION_REMOVE_VIDEOS, args);
        // Returning true consumes the long tap, so a normal click is not also delivered.
        return true;
    }
}
