/*
 * Plays a topic's video inside a fragment. newInstance stores a copy of the topic map in the
 * arguments, onCreate wraps it in a ContentQuery, and setupBoard reads that query to feed the
 * board's listeners. setupBoard attaches a MediaControllerBoard to the bound video view and
 * registers the controls and four video listeners. The "video" entry goes to VideoDataSource and
 * the whole topic map goes to VideoDataProvider. Lifecycle callbacks and configuration changes are
 * then forwarded to the board, which exists only after onCreateView.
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

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.PlayerBoardBinding;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.widget.MediaControllerBoard;
import com.prinerel.android.phone.player.widget.controls.BufferingHintPanel;
import com.prinerel.android.phone.player.widget.controls.CacheButtonPanel;
import com.prinerel.android.phone.player.widget.controls.CellularWarningPanel;
import com.prinerel.android.phone.player.widget.controls.ControlsVisibilityController;
import com.prinerel.android.phone.player.widget.controls.ConnectivityController;
import com.prinerel.android.phone.player.widget.controls.ErrorPanel;
import com.prinerel.android.phone.player.widget.controls.OrientationControl;
import com.prinerel.android.phone.player.widget.controls.GestureController;
import com.prinerel.android.phone.player.widget.controls.ButtonVisibilityController;
import com.prinerel.android.phone.player.widget.controls.NetworkSpeedController;
import com.prinerel.android.phone.player.widget.controls.PlayPauseController;
import com.prinerel.android.phone.player.widget.controls.PracticeTipsController;
import com.prinerel.android.phone.player.widget.controls.QualityController;
import com.prinerel.android.phone.player.widget.controls.SeekBarController;
import com.prinerel.android.phone.player.widget.controls.TitleControl;
import com.prinerel.android.phone.player.widget.controls.VideoDataSource;
import com.prinerel.android.phone.player.widget.video.PlaybackController;
import com.prinerel.android.phone.player.widget.video.VideoDataProvider;
import com.prinerel.android.phone.player.widget.video.VideoEventHandler;
import com.prinerel.android.phone.player.widget.video.VideoSourceResolver;

import java.util.Map;

public class TopicSimpleFragment extends Fragment {

    private PlayerBoardBinding binding;
    private MediaControllerBoard board;
    /**
     * ContentQuery over the topic map, set in onCreate and read by setupBoard, which runs later
     * from onCreateView.
     */
    private ContentQuery controller;

    /**
     * Maps.newHashMap copies the topic into a HashMap, which is Serializable, so callers may pass
     * any Map, and later changes to the caller's map do not reach the fragment; a null topic
     * throws while copying.
     */
    public static TopicSimpleFragment newInstance(Map<String, Object> topic) {
        Bundle args = new Bundle();
        args.putSerializable("topic", Maps.newHashMap(topic));

        TopicSimpleFragment fragment = new TopicSimpleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the host activity's window awake while this fragment is shown; the flag is set on the
     * activity's window and this class never clears it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Needs the arguments set by newInstance; without them getArguments() returns null and this
     * line throws.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        controller = ContentQuery.of(getArguments().getSerializable("topic"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreate has already built controller by this point, and setupBoard depends on it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player_board, container, false);

        setupBoard();

        return binding.getRoot();
    }

    /**
     * Runs on every onCreateView, so each rebuilt view replaces board with a new instance.
     */
    private void setupBoard() {
        binding.videoView.setVideoPath("");
        binding.videoView.setTag(null);

        board = new MediaControllerBoard(getActivity(), R.layout.media_controller_board);
        binding.videoView.setMediaController(board);

        // VideoDataSource receives only the "video" sub-map of the topic.
        board.addListener(new VideoDataSource(controller.get("video").asMap()));
        board.addListener(new ButtonVisibilityController());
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
        board.addListener(new GestureController());
        board.addListener(new OrientationControl());
        board.addListener(new PlayPauseController());
        // Compared with TopicVideoFragment, this set has no DownloadPanel, RetryButtonControl or
        // AutoHideControl.
        board.addListener(new PracticeTipsController());

        // Only PlaybackController gets the extra argument 1; the three video listeners after it
        // use the single-argument form.
        board.addListener(new PlaybackController(), 1);
        // VideoDataProvider gets the whole topic map, not just its "video" entry.
        board.addListener(new VideoDataProvider(controller.asMap()));
        board.addListener(new VideoSourceResolver());
        board.addListener(new VideoEventHandler());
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

    /**
     * Forwards the new configuration to the board through dispatchConfigurationChanged; this needs
     * board to have been built in onCreateView.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // notify board
        board.dispatchConfigurationChanged(newConfig);
    }

    /**
     * Called by the host to release the board; board must already exist.
     */
    public void release() {
        board.performRelease();
    }

}
