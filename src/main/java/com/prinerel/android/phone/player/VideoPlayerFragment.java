/*
 * Plays a video tied to a problem. newInstance stores a business map, a video map and a
 * simple-mode flag in the arguments, onCreate reads them back, and setupBoard attaches a
 * MediaControllerBoard to the bound video view. The business map feeds ProblemDataSource and the
 * video map feeds VideoDataSource. simpleMode chooses between a single button-visibility control
 * and the title, controls-visibility and seek-bar trio. Three problem controls are registered last
 * with an extra argument of 1. Lifecycle callbacks and configuration changes go to the board once
 * onCreateView has built it.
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
import com.prinerel.android.phone.player.widget.MediaControllerBoard;
import com.prinerel.android.phone.player.widget.controller.problem.PlaybackControl;
import com.prinerel.android.phone.player.widget.controller.problem.IntroEndControl;
import com.prinerel.android.phone.player.widget.controller.problem.ProblemDataSource;
import com.prinerel.android.phone.player.widget.controller.problem.PracticeTrackingControl;
import com.prinerel.android.phone.player.widget.controls.CacheButtonPanel;
import com.prinerel.android.phone.player.widget.controls.CellularWarningPanel;
import com.prinerel.android.phone.player.widget.controls.ConnectivityController;
import com.prinerel.android.phone.player.widget.controls.ErrorPanel;
import com.prinerel.android.phone.player.widget.controls.GestureController;
import com.prinerel.android.phone.player.widget.controls.ButtonVisibilityController;
import com.prinerel.android.phone.player.widget.controls.NetworkSpeedController;
import com.prinerel.android.phone.player.widget.controls.ControlsVisibilityController;
import com.prinerel.android.phone.player.widget.controls.PlayPauseController;
import com.prinerel.android.phone.player.widget.controls.SeekBarController;
import com.prinerel.android.phone.player.widget.controls.TitleControl;
import com.prinerel.android.phone.player.widget.controls.VideoDataSource;

import java.io.Serializable;
import java.util.Map;

/**
 * 播放器具体实现.
 * 使用MediaControllerBoard组织业务逻辑模块.
 */
public class VideoPlayerFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate; both must see the same values for the data
     * to be found.
     */
    public static String VIDEO_KEY = "video";
    public static String BUSINESS_KEY = "business";
    public static String SIMPLE_KEY = "simple";

    private PlayerBoardBinding binding;
    private MediaControllerBoard board;

    private Map<String, Object> videoData;
    private Map<String, Object> businessData;
    /**
     * Has no setter; it only steers which controls setupBoard registers when the view is built.
     */
    private boolean simpleMode;

    /**
     * Both maps are cast to Serializable, so a non-null map must implement it, as HashMap does, or
     * this throws ClassCastException; a null map passes the cast and is read back as null.
     */
    public static VideoPlayerFragment newInstance(Map<String, Object> businessData,
                                                  Map<String, Object> videoData, boolean simpleMode) {
        Bundle args = new Bundle();
        args.putSerializable(BUSINESS_KEY, (Serializable) businessData);
        args.putSerializable(VIDEO_KEY, (Serializable) videoData);
        args.putBoolean(SIMPLE_KEY, simpleMode);

        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 播放时保持屏幕常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Without the arguments from newInstance, getArguments() is null and these reads throw; a
     * missing SIMPLE_KEY reads as false, which selects the full control set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoData = (Map<String, Object>) getArguments().getSerializable(VIDEO_KEY);
        businessData = (Map<String, Object>) getArguments().getSerializable(BUSINESS_KEY);
        simpleMode = getArguments().getBoolean(SIMPLE_KEY);
    }

    /**
     * onCreate has already filled videoData, businessData and simpleMode when setupBoard runs
     * here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player_board, container, false);

        setupBoard();

        return binding.getRoot();
    }

    /**
     * Runs on each onCreateView, so a rebuilt view replaces board with a new instance.
     */
    private void setupBoard() {
        // video view
        binding.videoView.setVideoPath("");
        binding.videoView.setTag(null);

        // 挂载控制面板
        board = new MediaControllerBoard(getActivity(), R.layout.media_controller_board);
        binding.videoView.setMediaController(board);


        // The two data sources are registered first, ahead of the panels and controls.
        board.addListener(new ProblemDataSource(businessData));
        board.addListener(new VideoDataSource(videoData));
        board.addListener(new ErrorPanel());
        board.addListener(new CellularWarningPanel());
        board.addListener(new NetworkSpeedController());
        board.addListener(new ConnectivityController());
        board.addListener(new GestureController());
        board.addListener(new PlayPauseController());
        board.addListener(new CacheButtonPanel());

        // For example, with simpleMode true only ButtonVisibilityController is added, so no
        // SeekBarController or TitleControl is registered; with false those two and
        // ControlsVisibilityController are added instead.
        if (simpleMode) {
            board.addListener(new ButtonVisibilityController());
        } else {
            board.addListener(new TitleControl());
            board.addListener(new ControlsVisibilityController());
            board.addListener(new SeekBarController());
        }

        // The three problem-package controls are the only listeners here registered with the extra
        // argument 1.
        board.addListener(new PlaybackControl(), 1);
        board.addListener(new IntroEndControl(), 1);
        board.addListener(new PracticeTrackingControl(), 1);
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
     * Stops the video view when the view is destroyed; the board is released separately through
     * release().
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
     * Public hook for the host; board exists only after onCreateView.
     */
    public void release() {
        board.performRelease();
    }

}
