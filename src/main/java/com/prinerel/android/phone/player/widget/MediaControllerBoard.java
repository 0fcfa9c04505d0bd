/*
 * Lays a playback control overlay over a PLVideoView and passes every player, lifecycle, touch and
 * custom event to a priority-sorted list of BoardListener controllers. The host builds the board
 * with a layout id, registers listeners and the player control, then calls setAnchorView. That
 * call places the board over the anchor, inflates the layout through data binding, attaches and
 * starts each listener, and hooks the video view's callbacks. From then on, player callbacks, the
 * perform* methods, touches, show/hide and sendEvent each walk the same list in order. Listeners
 * reach one another through dispatchEvent and query, and share state through public fields such as
 * binding and playing.
 */
package com.prinerel.android.phone.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.player.widget.controller.BaseBoardController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放控件界面管理
 */
public class MediaControllerBoard extends FrameLayout implements IMediaController {

    /**
     * 标识符，用来快速传递发生在controllerBoard 内部的事件
     */
    public static final int EVENT_SHOW = 110_000;
    /**
     * show() sends EVENT_SHOW and hide() sends EVENT_HIDE; the board only broadcasts these codes,
     * and this class never sends the other two itself.
     */
    public static final int EVENT_HIDE = 111_000;
    public static final int EVENT_REFRESH = 112_000;
    public static final int EVENT_SWITCH = 113_000;

    public Context context;
    private int layoutId;
    /**
     * isShowing returns this flag as is; no code in this class writes it.
     */
    public boolean showing;
    private boolean fromXml;
    /**
     * Fetched once in init and left public for listeners to use.
     */
    public AudioManager audioManager;

    /**
     * 播放控制
     */
    public IMediaController.MediaPlayerControl mediaPlayerControl;

    /**
     * The anchor given to setAnchorView; the board adds itself to it as a full-size child.
     */
    private ViewGroup anchorParent;

    /**
     * Set true when the player reports MEDIA_INFO_VIDEO_RENDERING_START; this class never clears
     * it.
     */
    public boolean videoRendering;
    /**
     * Whether the video plays, as the play/pause control last set it; a reload after a quality
     * switch pauses again when it is false.
     */
    public boolean playing;
    /**
     * Binding for the layoutId layout; null until setAnchorView inflates it, then read by each
     * listener in onAttach.
     */
    public ViewDataBinding binding;

    /**
     * Found by R.id.video_view inside the anchor; setAnchorView runs its setup only while this is
     * null, so a second call does nothing.
     */
    public PLVideoView videoView;
    /**
     * Re-sorted by priority after each add; every notify method walks it front to back.
     */
    private List<BoardListener> listeners;

    /**
     * layoutId is the data-binding layout that setAnchorView inflates later.
     */
    public MediaControllerBoard(@NonNull Context context, @NonNull int layoutId) {
        super(context);
        listeners = new ArrayList<>();
        init(context, layoutId);
    }

    /**
     * Delegates to the three-argument constructor, so the board is marked as built from XML and
     * setAnchorView will throw.
     */
    public MediaControllerBoard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        listeners = new ArrayList<>();
    }

    public MediaControllerBoard(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listeners = new ArrayList<>();
        // setAnchorView checks this flag after adding the board to the anchor and throws instead
        // of inflating; layoutId stays 0 on this path.
        fromXml = true;
        init(context, 0);
    }

    private void init(@NonNull Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Set this before setAnchorView: listeners copy the value in onAttach, and the completion
     * callback reads it.
     */
    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.mediaPlayerControl = player;
    }

    @Override
    public void show() {
        show(0);
    }

    /**
     * Broadcasts EVENT_SHOW with no arguments; the listeners decide what showing means.
     */
    @Override
    public void show(int timeout) {
        dispatchEvent(EVENT_SHOW, null);
    }

    @Override
    public void hide() {
        dispatchEvent(EVENT_HIDE, null);
    }

    /**
     * The perform* methods let the host pass on its lifecycle; each hands the board's own context
     * to every listener.
     */
    public void performPause() {
        notifyPause(context);
    }

    public void performResume() {
        notifyResume(context);
    }

    public void performConfigurationChanged(Configuration newConfig) {
        notifyConfigurationChanged(newConfig);
    }

    public void performRelease() {
        notifyRelease(context);
    }

    /**
     * Lets outside code broadcast a custom event through the same loop as show and hide.
     */
    public void sendEvent(int eventId, Bundle args) {
        dispatchEvent(eventId, args);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Listeners are asked first; the view's default handling runs only if none of them
        // consumed the event.
        return notifyTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setAnchorView(View anchor) {
        // The anchor must be a ViewGroup that holds a PLVideoView with id video_view, or the casts
        // fail.
        this.anchorParent = (ViewGroup) anchor;
        if (videoView == null) {
            videoView = (PLVideoView) anchorParent.findViewById(R.id.video_view);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Detach from any earlier parent first, because addView throws for a view that already
            // has one.
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
            anchorParent.addView(this, layoutParams);
            if (fromXml) {
                throw new RuntimeException("I don't support init from XML!");
            } else {
                removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this.context);
                // Inflated with no parent and not attached, then added with MATCH_PARENT params so
                // the layout fills the board.
                binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
                addView(binding.getRoot(), layoutParams);
                // Order matters: listeners are attached only once the binding exists, because
                // onAttach reads it, and player callbacks are hooked last. Listeners added after
                // this point never get onAttach or onStart.
                initListeners();
                bindPlayerListeners();
            }
        }
    }

    /**
     * Replaces the video view's info, error, completion, prepared and seek-complete listeners with
     * ones that forward to every board listener.
     */
    private void bindPlayerListeners() {
        videoView.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer player, int what, int extra) {
                switch (what) {
                    case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        videoRendering = true;
                        break;
                    default:
                        break;
                }
                notifyInfo(player, what, extra);

                return false;
            }
        });
        videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer player, int code) {
                notifyError(player, code);
                return true;
            }
        });
        videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer player) {
                // 未播完且无网络时按错误处理
                if (mediaPlayerControl.getCurrentPosition() + 9000L < mediaPlayerControl.getDuration() && !NetworkUtils.isNetworkConnected()) {
                    // Example: at position 40000 ms of 60000, 49000 < 60000, so with no network
                    // this is reported as error -5 with a null player. At position 55000, 64000 is
                    // not below 60000, so it counts as a normal completion.
                    notifyError(null, -5);
                } else {
                    notifyCompletion(player);
                }
            }
        });
        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer player) {
                notifyPrepared(player);
            }
        });
        videoView.setOnSeekCompleteListener(new PLMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(PLMediaPlayer player) {
                notifySeekComplete(player);
            }
        });
    }

    private void initListeners() {
        notifyAttach();
    }

    /**
     * Sorting calls each listener's compareTo, so once two are present every listener must be a
     * BaseBoardController; lower priority values sort first.
     */
    public void addListener(BoardListener listener) {
        this.listeners.add(listener);
        Collections.sort(this.listeners);
    }

    /**
     * 注册优先级 {@link BoardListener}
     *
     * @param listener {@link BoardListener}
     * @param priority 优先级,{@link BaseBoardController#compareTo(Object)}规则
     */
    public void addListener(BoardListener listener, int priority) {
        ((BaseBoardController) listener).setPriority(priority);
        // The cast requires a BaseBoardController, and the priority is set before the add so the
        // sort sees it.
        addListener(listener);
    }

    private void notifyAttach() {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onAttach(this);
            }
            // onStart runs only after every listener has had onAttach, so in onStart a listener
            // can rely on the others being attached.
            notifyStart();
        }
    }

    private void notifyStart() {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onStart();
            }
        }
    }

    private void notifyInfo(PLMediaPlayer player, int what, int extra) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onInfo2(player, what, extra);
            }
        }
    }

    private void notifyError(PLMediaPlayer player, int what) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onError2(player, what);
            }
        }
    }

    private void notifyCompletion(PLMediaPlayer player) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onCompletion2(player);
            }
        }
    }

    private void notifyPrepared(PLMediaPlayer player) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onPrepared2(player);
            }
        }
    }

    private void notifySeekComplete(PLMediaPlayer player) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onSeekComplete2(player);
            }
        }
    }


    private void notifyPause(Context context) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onPause(context);
            }
        }
    }

    private void notifyResume(Context context) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onResume(context);
            }
        }
    }

    private void notifyConfigurationChanged(Configuration newConfig) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onConfigurationChanged(newConfig);
            }
        }
    }

    private void notifyRelease(Context context) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onRelease(context);
            }
        }
    }

    private boolean notifyTouchEvent(MotionEvent event) {
        boolean isConsumed = false;
        if (!listeners.isEmpty()) {
            // 每个监听都会收到事件
            for (BoardListener boardListener : listeners) {
                // The listener is called on the left of ||, so each one gets the event even after
                // an earlier one consumed it; the result is true if any listener returned true.
                isConsumed = boardListener.onTouchEvent2(event) || isConsumed;
            }
        }
        return isConsumed;
    }

    /**
     * Reaches all listeners in priority order, including one that sent the event through onEvent2.
     */
    public void dispatchEvent(int eventId, Bundle args) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : listeners) {
                boardListener.onEventReceived(eventId, args);
            }
        }
    }

    /**
     * Returns the first non-null tryQuery answer in priority order, or null if no listener answers
     * or the list is empty. Example: if listeners with priorities 0 and 5 both answer, the
     * priority 0 answer is returned.
     */
    public Object query(int i) {
        if (!listeners.isEmpty()) {
            for (BoardListener boardListener : this.listeners) {
                Object val = boardListener.tryQuery(i);
                if (val != null) {
                    return val;
                }
            }
        }
        return null;
    }

    /**
     * Each board controller implements this contract. It is Comparable so the board can sort
     * controllers. The board calls onAttach and then onStart once, the *2 methods for player
     * callbacks, onEventReceived for broadcasts and tryQuery for queries.
     */
    public interface BoardListener extends Comparable {
        void onAttach(@NonNull MediaControllerBoard controller);

        void onStart();

        void onInfo2(PLMediaPlayer player, int what, int extra);

        void onError2(PLMediaPlayer player, int code);

        void onCompletion2(PLMediaPlayer player);

        void onPrepared2(PLMediaPlayer player);

        void onSeekComplete2(PLMediaPlayer player);

        void onPause(Context context);

        void onResume(Context context);

        void onConfigurationChanged(Configuration newConfig);

        void onRelease(Context context);

        boolean onTouchEvent2(MotionEvent event);

        /**
         * The sending side: BaseBoardController hands the event back to the board, which calls
         * onEventReceived on every listener.
         */
        void onEvent2(int code, Bundle args);

        void onEventReceived(int code, Bundle args);

        Object tryQuery(int code);

        /**
         * The asking side, paired with tryQuery: BaseBoardController routes it through the board's
         * query.
         */
        Object queryValue(int code);
    }
}
