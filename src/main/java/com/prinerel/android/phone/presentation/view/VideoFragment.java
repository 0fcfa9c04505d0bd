/*
 * Fragment that plays one video, from a local file or an http address, in a bound video view. It
 * reports readiness, completion and errors to an optional listener. The path and an auto-start
 * flag come from the argument bundle. With auto-start the video loads in onCreateView; otherwise
 * the first play call loads it. Until the player signals prepared, play and pause are only
 * recorded in pendingState and replayed in the prepared callback. onStop stops playback and resets
 * these flags.
 */
package com.prinerel.android.phone.presentation.view;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.SimpleIjkVideoBinding;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.utils.Logger;

import java.io.File;

public class VideoFragment extends Fragment {
    enum PlayState {
        UNDEFINE,
        START,
        PAUSE
    }
    private String videoPath;
    private static String ARG_VIDEO_PATH = "video_path";
    private static String ARG_AUTO_START = "video_auto_start";
    private boolean autoStart;

    private SimpleIjkVideoBinding binding;
    private VideoListener listener;
    private boolean prepared;
    /**
     * Stores a PlayState ordinal: the last play or pause requested before the player was prepared.
     */
    private int pendingState = PlayState.UNDEFINE.ordinal();

    public static VideoFragment newInstance(String videoPath) {
        return newInstance(videoPath, true);
    }

    /**
     * Arguments go in the bundle so the path and flag survive the framework recreating the
     * fragment.
     */
    public static VideoFragment newInstance(String videoPath, boolean isAuto) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_PATH, videoPath);
        args.putBoolean(ARG_AUTO_START, isAuto);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoPath = bundle.getString(ARG_VIDEO_PATH);
            autoStart = bundle.getBoolean(ARG_AUTO_START);
        }
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.simple_ijk_video, container, false);
        // Loading here marks the video as already requested, so a later play only starts it or
        // queues a start.
        if (autoStart) {
            Uri uri = getVideoUri();
            if (uri != null) {
                binding.videoView.setVideoURI(uri);
                binding.videoView.start();
            }
        }
        binding.videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                prepared = true;
                // Replays the last play or pause recorded before preparation, then notifies the
                // listener.
                if (pendingState == PlayState.START.ordinal()) {
                    play();
                } else if (pendingState == PlayState.PAUSE.ordinal()) {
                    pause();
                }
                if (listener != null) {
                    listener.onReady();
                }
            }

        });
        binding.videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
                if (listener != null) {
                    listener.onError3();
                }
                return false;
            }
        });
        binding.videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                if (listener != null) {
                    listener.onCompletion3();
                }
            }
        });
        binding.videoView.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
                switch (what) {
                    case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // Shows the buffering indicator between the buffering start and end info
                        // events; other events are ignored.
                        binding.bufferingView.setVisibility(View.VISIBLE);
                        break;
                    case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        binding.bufferingView.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
        return binding.getRoot();
    }

    private Uri getVideoUri() {
        Uri uri = null;
        // An existing local file takes priority. Otherwise a string starting with "http" is parsed
        // as is, and anything else shows a toast and yields null, so callers skip loading.
        File file = new File(videoPath);
        if (file.exists()) {
            uri = Uri.parse(file.getAbsolutePath());
        } else if (videoPath.startsWith("http")) {
            uri = Uri.parse(videoPath);
        } else {
            Toaster.show("视频文件不存在");
        }
        return uri;
    }

    public void play() {
        if (binding.videoView != null) {
            // The first play call after creation without auto-start, or after onStop, loads and
            // starts the video. It also sets autoStart, so later calls take the other branches.
            if (!autoStart) {
                autoStart = true;
                Uri uri = getVideoUri();
                if (uri != null) {
                    binding.videoView.setVideoURI(uri);
                    binding.videoView.start();
                }
            } else if (prepared) {
                binding.videoView.start();
            } else if (!prepared) {
                // Not yet prepared, so the request is kept for onPrepared.
                pendingState = PlayState.START.ordinal();
            }
        }
    }

    public void pause() {
        if (binding.videoView != null) {
            if (prepared) {
                binding.videoView.pause();
            } else if (!prepared) {
                // Same deferral as play: onPrepared calls pause once the player is ready.
                pendingState = PlayState.PAUSE.ordinal();
            }
        }
    }

    public boolean isPlaying() {
        // Reports false until the player is prepared, even if start was already called.
        return binding.videoView != null && prepared && binding.videoView.isPlaying();
    }

    public void seekToEnd() {
        // Positions playback 4000 ms before the reported duration.
        binding.videoView.seekTo(binding.videoView.getDuration() - 4000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops whenever the fragment stops; the next play call loads the video again.
        binding.videoView.stopPlayback();
        // With prepared false, play and pause calls after a restart are queued until the new load
        // is prepared.
        prepared = false;
        pendingState = PlayState.UNDEFINE.ordinal();
        autoStart = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.trace("tutor");
    }

    /**
     * These callbacks run from the player's prepared, completion and error listeners.
     */
    public interface VideoListener {
        void onReady();

        void onCompletion3();

        void onError3();
    }
}
