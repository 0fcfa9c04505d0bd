/*
 * Reuses the video player for a task's guide video and acts as the player's own event listener, so
 * the player's back and end-of-video events decide what follows. Back stops playback and closes
 * the host. The video's end starts the praxis screen when one was given, then closes the host.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prinerel.android.phone.presentation.callback.FragmentEventListener;

import java.util.HashMap;

/**
 * 作业的引导视频: plays the task's guide video. When it has played to its end the praxis screen
 * opens, if the task gave one, and the host closes; back closes the host as well.
 */
public class TaskIntroFragment extends VideoPlayerFragment implements FragmentEventListener {

    /**
     * Same codes as VideoPlayerFragment's private constants; they must stay equal for the switch
     * to match.
     */
    private static final int EVENT_BACK = 100;
    private static final int EVENT_VIDEO_COMPLETE_BY_PHYSICAL = 107;

    private Intent praxisIntent;

    public static TaskIntroFragment newInstance(HashMap<String, Object> guideVideo, Intent praxisIntent) {
        Bundle args = new Bundle();
        // VideoPlayerFragment reads the video under "hyper_video".
        args.putSerializable("hyper_video", guideVideo);
        // May be null; then the video's end only closes the host.
        args.putParcelable("praxis_intent", praxisIntent);

        TaskIntroFragment fragment = new TaskIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super runs first so the player has read its video before this fragment registers as its
        // listener.
        super.onCreate(savedInstanceState);
        praxisIntent = getArguments().getParcelable("praxis_intent");
        setEventListener(this);
    }

    @Override
    public void onFragmentEvent(int event, Bundle args) {
        switch (event) {
            case EVENT_BACK:
                // Playback stops before the activity finishes, not later when the view is torn
                // down.
                onBack();
                getActivity().finish();
                break;
            case EVENT_VIDEO_COMPLETE_BY_PHYSICAL:
                if (praxisIntent != null) {
                    startActivity(praxisIntent);
                }
                getActivity().finish();
                break;
            // Share (103) and the watch report (106) are ignored here.
            default:
                break;
        }
    }
}
