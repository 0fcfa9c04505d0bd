/*
 * Builds a player board over the layout's video view and fills it with a fixed set of controllers
 * and plugins. The fragment forwards its resume, pause and configuration changes to the board. The
 * video's map from the arguments feeds the board's data source, and a private bridge turns board
 * events into the host's event codes through notifyHost. onCreate must run before onCreateView,
 * because setupBoard hands videoData to the data source.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.PlayerBoardBinding;
import com.prinerel.android.phone.player.widget.MediaControllerBoard;
import com.prinerel.android.phone.player.widget.controller.BaseBoardController;
import com.prinerel.android.phone.player.widget.controls.BufferingHintPanel;
import com.prinerel.android.phone.player.widget.controls.CellularWarningPanel;
import com.prinerel.android.phone.player.widget.controls.ConnectivityController;
import com.prinerel.android.phone.player.widget.controls.ControlsVisibilityController;
import com.prinerel.android.phone.player.widget.controls.ErrorPanel;
import com.prinerel.android.phone.player.widget.controls.GestureControlBar;
import com.prinerel.android.phone.player.widget.controls.GestureController;
import com.prinerel.android.phone.player.widget.controls.NetworkSpeedController;
import com.prinerel.android.phone.player.widget.controls.OrientationControl;
import com.prinerel.android.phone.player.widget.controls.PlayPauseController;
import com.prinerel.android.phone.player.widget.controls.QualityController;
import com.prinerel.android.phone.player.widget.controls.RetryButtonControl;
import com.prinerel.android.phone.player.widget.controls.SeekBarController;
import com.prinerel.android.phone.player.widget.controls.TitleControl;
import com.prinerel.android.phone.player.widget.controls.VideoDataSource;
import com.prinerel.android.phone.player.widget.plugin.VideoSourcePlugin;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;

import java.util.Map;

/**
 * Plays the show video given under "hyper_video" on the player board and reports to its listener
 * (HyperVideoPlayerActivity): back (100), share (103), watched far enough to count (106) and
 * played to the end (107). Sharing and the watch report are the host's, so the board gets no
 * plugin of its own for them.
 */
public class VideoPlayerFragment extends Fragment {

    private static final int EVENT_BACK = 100;
    private static final int EVENT_SHARE_VIDEO = 103;
    private static final int EVENT_VIDEO_COMPLETE_BY_LOGIC = 106;
    private static final int EVENT_VIDEO_COMPLETE_BY_PHYSICAL = 107;

    private PlayerBoardBinding binding;
    private MediaControllerBoard board;

    /**
     * Read once in onCreate from the arguments and given to VideoDataSource in setupBoard.
     */
    private Map<String, Object> videoData;

    /**
     * Set by the host; TaskIntroFragment sets itself in its own onCreate.
     */
    private FragmentEventListener eventListener;

    public void setEventListener(FragmentEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 播放时保持屏幕常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoData = (Map<String, Object>) getArguments().getSerializable("hyper_video");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept so onBack and onDestroyView can stop playback on its video view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player_board, container, false);

        setupBoard();

        return binding.getRoot();
    }

    private void setupBoard() {
        binding.videoView.setVideoPath("");
        binding.videoView.setTag(null);

        // One board per created view: each onCreateView builds a new board and a new bridge.
        board = new MediaControllerBoard(getActivity(), R.layout.media_controller_board);
        binding.videoView.setMediaController(board);

        // The video's data source is added first, ahead of the panels and controls.
        board.addListener(new VideoDataSource(videoData));
        board.addListener(new CellularWarningPanel());
        board.addListener(new ConnectivityController());
        board.addListener(new NetworkSpeedController());
        board.addListener(new ErrorPanel());
        board.addListener(new QualityController());
        board.addListener(new BufferingHintPanel());
        board.addListener(new TitleControl());
        board.addListener(new ControlsVisibilityController());
        board.addListener(new SeekBarController());
        board.addListener(new RetryButtonControl());
        board.addListener(new GestureController());
        board.addListener(new PlayPauseController());
        board.addListener(new GestureControlBar());
        board.addListener(new OrientationControl());

        // These two are added with an extra argument of 1, unlike the listeners above.
        board.addListener(new VideoSourcePlugin(), 1);
        board.addListener(new HostEventBridge(), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The board only hears of the fragment's lifecycle through these forwarding calls.
        board.performResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        board.performPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the player when the view goes, whether or not onBack already did.
        binding.videoView.stopPlayback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the board's controls can react when the screen turns between portrait and
        // landscape.
        board.dispatchConfigurationChanged(newConfig);
    }

    /**
     * Called by the host before it finishes on back, so playback stops at once rather than when
     * the view goes.
     */
    public void onBack() {
        binding.videoView.stopPlayback();
    }

    private void notifyHost(int event) {
        // Events are dropped while no listener is set; args are always null.
        if (eventListener != null) {
            eventListener.onFragmentEvent(event, null);
        }
    }

    /**
     * Turns board events into host events.
     */
    private class HostEventBridge extends BaseBoardController {

        /**
         * Starts false for each bridge, so a newly created view can report again.
         */
        private boolean watched = false;

        @Override
        public void onEventReceived(int event, Bundle args) {
            switch (event) {
                case 610: // exit; in landscape VideoSourcePlugin only turns back to portrait
                    // Exit is passed on as back only in portrait.
                    if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        notifyHost(EVENT_BACK);
                    }
                    break;
                case RetryButtonControl.EVENT_CLICK_REPLAY:
                    notifyHost(EVENT_SHARE_VIDEO);
                    break;
                // Each time the progress is shown, the watch rule is checked against the current
                // position.
                case SeekBarController.PROGRESS_SHOWN_EVENT:
                    reportWatched();
                    break;
            }
        }

        @Override
        public void onCompletion2(PLMediaPlayer player) {
            // The board's own completion handling runs before the host hears of the end.
            super.onCompletion2(player);
            notifyHost(EVENT_VIDEO_COMPLETE_BY_PHYSICAL);
        }

        /**
         * Once per fragment, when at least 70% of a video of 10 or more has played.
         */
        private void reportWatched() {
            // Example: duration 200 and position 140 meet 200 × 0.7 = 140 and report, while
            // position 139 does not. A duration under 10 never reports. The flag is set before
            // notifying, so a later check cannot report a second time.
            if (!watched && mediaPlayerControl.getDuration() >= 10
                    && mediaPlayerControl.getCurrentPosition() >= mediaPlayerControl.getDuration() * 0.7d) {
                watched = true;
                notifyHost(EVENT_VIDEO_COMPLETE_BY_LOGIC);
            }
        }
    }
}
