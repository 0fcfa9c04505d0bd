/*
 * Closing screen for a played video. It reads the same "hyper_video" map as the player, shows the
 * video's name and turns its two buttons into host events. The codes 103 and 100 match
 * VideoPlayerFragment's, so one host listener can handle both fragments.
 */
package com.prinerel.android.phone.presentation.fragment.done.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.presentation.base.BaseFragment;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

/**
 * Done screen after a show video from "hyper_video" has played to the end: the video's name, a
 * share button and a close button, reported to the host activity as share (103) and back (100).
 */
public class VideoDoneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Must equal the player's values for the host to treat both fragments alike.
     */
    private static final int EVENT_BACK = 100;
    private static final int EVENT_SHARE_VIDEO = 103;

    private Map<String, Object> videoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before onCreateView shows the video's name.
        videoData = (Map<String, Object>) getArguments().getSerializable("hyper_video");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hyper_video_done, container, false);
        ((TextView) root.findViewById(R.id.tv_name)).setText(MapUtils.getString("name", videoData));
        root.findViewById(R.id.btn_share).setOnClickListener(this);
        root.findViewById(R.id.btn_close).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // host is null when the activity does not listen for fragment events.
        if (host == null) {
            return;
        }
        // Clicks on any other view send nothing.
        if (v.getId() == R.id.btn_share) {
            host.onFragmentEvent(EVENT_SHARE_VIDEO, null);
        } else if (v.getId() == R.id.btn_close) {
            host.onFragmentEvent(EVENT_BACK, null);
        }
    }
}
