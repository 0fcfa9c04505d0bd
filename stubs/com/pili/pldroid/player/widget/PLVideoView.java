/*
 * Stand-in for the PLDroid player SDK's com.pili.pldroid.player.widget.PLVideoView (Qiniu's video
 * player), which no registry serves. A video player is a device here: this view decodes and
 * renders nothing. It keeps the playback state, takes the duration from the source's metadata
 * (android.media.MediaMetadataRetriever), runs the position on the clock while playing, and calls
 * back its listeners on the main thread as a player would: prepared (then a seek asked for before,
 * and the start), rendering start on the first start, seek complete, completion at the end, and an
 * error for a local file that does not exist. A source of unknown duration plays on without end.
 * As the SDK's view opens its player once its surface exists (it is on a window) and a path is set,
 * the media controller is attached (given this view as its player and laid over the parent) then.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Playback here is only timed: no frame is decoded or drawn, the position follows the clock, and
 * no buffering info is ever sent, whereas the SDK's view draws the stream into its surface and
 * reports buffering start and end.
 */
public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    /** Error code for a source that cannot be opened (no such file). */
    private static final int ERROR_INVALID_SOURCE = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer player = new PLMediaPlayer();
    private AVOptions options = new AVOptions();

    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    private IMediaController controller;
    /** Whether the view is on a window, where the SDK's surface exists. */
    private boolean surface;
    private String path;
    /** Raised by each new source and by stopPlayback; callbacks posted for an older one are dropped. */
    private int generation;
    private boolean prepared;
    private boolean playing;
    private boolean startRequested;
    private boolean renderingStarted;
    private long duration;
    /** The position when playback last started, paused or sought. */
    private long basePosition;
    /** The clock (uptimeMillis) when basePosition was taken. */
    private long baseTime;
    /** A seek asked for before the source was prepared, or -1. */
    private long pendingSeek = -1;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    };

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read when the source is prepared: "start-on-prepared" non-zero starts playback without start().
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /**
     * Keeps the controls; once a path is set on the window, they get this view as their player and
     * are laid over this view's parent.
     */
    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        attachController();
    }

    private void attachController() {
        if (controller != null && surface && path != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        surface = true;
        post(new Runnable() {
            @Override
            public void run() {
                attachController();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        surface = false;
    }

    /**
     * Drops the current source and opens this one; an empty path leaves the view without source.
     */
    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
        attachController();
        if (!TextUtils.isEmpty(path)) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    open();
                }
            });
        }
    }

    public void setVideoURI(Uri uri) {
        setVideoPath(uri == null ? null : uri.toString());
    }

    private void open() {
        int source = generation;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(scheme == null ? path : uri.getPath());
            if (!file.isFile()) {
                if (onErrorListener != null) {
                    onErrorListener.onError(player, ERROR_INVALID_SOURCE);
                }
                return;
            }
        }
        // A remote source that cannot be read still ends up prepared, with duration 0, and so
        // plays on without end; the SDK's player reports an error for it instead.
        duration = readDuration(path);
        prepared = true;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(player);
        }
        if (source != generation) {
            return;
        }
        if (pendingSeek >= 0) {
            long position = pendingSeek;
            pendingSeek = -1;
            seekTo(position);
        }
        if (startRequested || options.getInteger("start-on-prepared", 0) != 0) {
            start();
        }
    }

    /**
     * The duration in the source's metadata, or 0 when it has none.
     */
    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path, new HashMap<String, String>());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing was held
            }
        }
    }

    @Override
    public void start() {
        if (!prepared) {
            startRequested = true;
            return;
        }
        if (playing) {
            return;
        }
        // a start after the end plays from the beginning
        if (duration > 0 && basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        baseTime = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!renderingStarted) {
            renderingStarted = true;
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(player, PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        startRequested = false;
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    /**
     * Before the source is prepared the seek is kept and made once it is.
     */
    @Override
    public void seekTo(long position) {
        if (!prepared) {
            pendingSeek = position;
            return;
        }
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        baseTime = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion();
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(player);
                }
            }
        });
    }

    /**
     * Ends playback and drops the source; nothing plays until a new path is set.
     */
    public void stopPlayback() {
        generation++;
        handler.removeCallbacks(completion);
        path = null;
        prepared = false;
        playing = false;
        startRequested = false;
        renderingStarted = false;
        duration = 0;
        basePosition = 0;
        pendingSeek = -1;
    }

    @Override
    public long getDuration() {
        return prepared ? duration : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (!prepared) {
            return Math.max(pendingSeek, 0);
        }
        long position = basePosition;
        if (playing) {
            position += SystemClock.uptimeMillis() - baseTime;
        }
        return duration > 0 ? Math.min(position, duration) : position;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Nothing is fetched, so a prepared source counts as wholly buffered.
     */
    @Override
    public int getBufferPercentage() {
        // Fixed at 100 once prepared; the SDK's player reports how much of the stream it has
        // actually buffered.
        return prepared ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - getCurrentPosition()));
        }
    }

    /**
     * Runs the callback on the main thread unless the source has changed meanwhile.
     */
    private void deliver(final Runnable callback) {
        final int source = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source == generation) {
                    callback.run();
                }
            }
        });
    }
}
