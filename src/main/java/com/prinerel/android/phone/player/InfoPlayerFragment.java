/*
 * Plays a video described by a map handed in through the fragment arguments, by inflating a layout
 * that holds a video view and attaching a MediaControllerBoard to it as the media controller. The
 * map goes from newInstance into the argument Bundle and then into the data field in onCreate.
 * setupBoard then gives its "info" entry to a VideoDataSource and registers the other controls and
 * three plugins on the board. Lifecycle callbacks are forwarded to the board, so onCreateView must
 * have built it before onResume, onPause, onConfigurationChanged, release or sendCommand run.
 */
package com.prinerel.android.phone.player;

import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.PlayerBoardBinding;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.widget.MediaControllerBoard;
import com.prinerel.android.phone.player.widget.controls.BufferingHintPanel;
import com.prinerel.android.phone.player.widget.controls.CacheButtonPanel;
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
import com.prinerel.android.phone.player.widget.plugin.VideoAnalyticsPlugin;
import com.prinerel.android.phone.player.widget.plugin.VideoSourcePlugin;
import com.prinerel.android.phone.player.widget.plugin.VideoWatchPlugin;

import java.io.Serializable;
import java.util.Map;

public class InfoPlayerFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same value for the map to
     * be found again.
     */
    public static String DATA_KEY = "data";

    private PlayerBoardBinding binding;
    private MediaControllerBoard board;

    /**
     * Map restored from the arguments in onCreate; setupBoard reads it once when the view is
     * built.
     */
    private Map<String, Object> data;


    /**
     * The cast to Serializable requires the caller's map to implement Serializable, as HashMap
     * does, or this line throws ClassCastException. Keeping the map in the arguments lets onCreate
     * read it back whenever the fragment is created again.
     */
    public static InfoPlayerFragment newInstance(Map<String, Object> data) {
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, (Serializable) data);

        InfoPlayerFragment fragment = new InfoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets FLAG_KEEP_SCREEN_ON on the host activity's window so the screen stays awake during
     * playback; the flag applies to the whole activity, and nothing in this class clears it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 播放时保持屏幕常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * getArguments() is set only by newInstance, so a fragment built with the plain constructor
     * throws a NullPointerException here; the cast back to Map is unchecked.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data = (Map<String, Object>) getArguments().getSerializable(DATA_KEY);
    }

    /**
     * onCreate has already run, so data is filled in when setupBoard reads it; attachToRoot is
     * false because the fragment manager attaches the returned root itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player_board, container, false);

        setupBoard();

        return binding.getRoot();
    }

    /**
     * Runs on every onCreateView, so a rebuilt view gets a fresh board that replaces the one in
     * the board field.
     */
    private void setupBoard() {
        // video view
        binding.videoView.setVideoPath("");
        binding.videoView.setTag(null);

        // 挂载控制面板
        board = new MediaControllerBoard(getActivity(), R.layout.media_controller_board);
        // From here on every listener is registered on this same board instance, which the video
        // view now uses as its media controller.
        binding.videoView.setMediaController(board);

        // Only the "info" entry of the argument map reaches the VideoDataSource; the rest of the
        // map is not passed to any listener.
        board.addListener(new VideoDataSource(ContentQuery.of((Object) data).get("info").asMap()));
        board.addListener(new CellularWarningPanel());
        board.addListener(new ConnectivityController());
        board.addListener(new NetworkSpeedController());
        board.addListener(new ErrorPanel());
        board.addListener(new QualityController());
        board.addListener(new BufferingHintPanel());
        board.addListener(new TitleControl());
        board.addListener(new CacheButtonPanel());
        board.addListener(new ControlsVisibilityController());
        board.addListener(new SeekBarController());
        board.addListener(new RetryButtonControl());
        board.addListener(new GestureController());
        board.addListener(new PlayPauseController());
        board.addListener(new GestureControlBar());
        board.addListener(new OrientationControl());

        // The three plugins are added with an extra argument of 1, while the controls above use
        // the single-argument addListener.
        board.addListener(new VideoSourcePlugin(), 1);
        board.addListener(new VideoWatchPlugin(), 1);
        board.addListener(new VideoAnalyticsPlugin(), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        board.performResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        board.performPause();
    }

    /**
     * Stops the video view when the view is torn down; the board is released only through
     * release(), which the host calls separately.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.videoView.stopPlayback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // notify
        board.dispatchConfigurationChanged(newConfig);
    }

    /**
     * Public hook for the host; it needs board to have been created in onCreateView.
     */
    public void release() {
        board.performRelease();
    }


    /**
     * Sends event 121 to the board.
     */
    public void sendCommand() {
        // Passes null as the second argument, so event 121 is sent without a payload.
        board.sendEvent(121, null);
    }
}
