/*
 * Default BoardListener that board controllers extend, typed by their data-binding class B.
 * onAttach copies the board, its context, its player control and its binding into fields. The
 * other callbacks are empty or only refresh context, so subclasses override just what they need.
 * Priority sets the sort order on the board, events go out through onEvent2, and queries go out
 * through queryValue and are answered in tryQuery.
 */
package com.prinerel.android.phone.player.widget.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.player.widget.MediaControllerBoard;

/**
 * 给BoardController提供一些公共API
 * <p/>
 * 提供一些相同事件的编码
 */
public class BaseBoardController<B extends ViewDataBinding> implements MediaControllerBoard.BoardListener {

    protected MediaControllerBoard controller;
    protected Context context;

    /**
     * Event codes shared by subclasses for onEvent2 and onEventReceived; nothing here gives them
     * meaning.
     */
    protected static final int CODE_100 = 100;
    protected static final int CODE_200 = 200;
    protected static final int CODE_300 = 300;
    protected static final int CODE_400 = 400;
    protected static final int CODE_500 = 500;
    protected static final int CODE_600 = 600;
    protected static final int CODE_700 = 700;
    protected static final int CODE_800 = 800;
    protected static final int CODE_900 = 900;
    protected static final int CODE_1000 = 1000;
    protected static final int CODE_1100 = 1100;
    protected static final int CODE_1200 = 1200;
    protected static final int CODE_1300 = 1300;
    protected static final int CODE_1400 = 1400;
    protected static final int CODE_1600 = 1600;
    protected static final int CODE_1700 = 1700;
    protected static final int CODE_1800 = 1800;
    protected static final int CODE_1900 = 1900;
    protected static final int CODE_2000 = 2000;
    protected static final int CODE_2100 = 2100;
    protected static final int CODE_2200 = 2200;
    protected static final int CODE_2300 = 2300;
    protected static final int CODE_2400 = 2400;

    /**
     * Copied once in onAttach; a player set on the board after that is not seen here.
     */
    protected IMediaController.MediaPlayerControl mediaPlayerControl;

    /**
     * Binding
     */
    protected B binding;

    /**
     * The board sorts only inside addListener, so set this before adding; a later change leaves
     * the order as it is until the next add.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    private int priority = 0;

    /**
     * Sorts in ascending priority: a controller with 1 comes before one with 5, since 1 - 5 is
     * negative. The other object must also be a BaseBoardController.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        BaseBoardController another1 = (BaseBoardController) another;
        return priority - another1.priority;
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull MediaControllerBoard controller) {
        this.controller = controller;
        this.context = this.controller.context;
        this.mediaPlayerControl = this.controller.mediaPlayerControl;
        // Unchecked cast: B must be the binding class generated for the board's layout. The board
        // inflates that binding before it calls onAttach.
        this.binding = (B) controller.binding;
    }

    @Override
    public void onStart() {

    }

    @Override
    @CallSuper
    public void onInfo2(PLMediaPlayer player, int what, int exTra) {
        Logger.debug("onInfo: " + what + ", " + exTra);
    }

    @Override
    @CallSuper
    public void onError2(PLMediaPlayer player, int code) {

    }

    @Override
    public void onCompletion2(PLMediaPlayer player) {

    }

    @Override
    public void onPrepared2(PLMediaPlayer player) {

    }

    @Override
    public void onSeekComplete2(PLMediaPlayer player) {

    }

    @Override
    @CallSuper
    public void onPause(Context context) {
        // The lifecycle callbacks replace context with the one the board passes, which is the
        // board's own context.
        this.context = context;
    }

    @Override
    @CallSuper
    public void onResume(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    @CallSuper
    public void onRelease(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouchEvent2(MotionEvent event) {
        return false;
    }

    @Override
    public void onEvent2(int code, Bundle args) {
        // Before onAttach there is no board, so the event is dropped.
        if (this.controller != null) {
            this.controller.dispatchEvent(code, args);
        }
    }

    @Override
    public void onEventReceived(int code, Bundle args) {

    }

    @Override
    public Object queryValue(int code) {
        // Needs onAttach first, because controller is dereferenced. The answer comes from the
        // first listener in priority order, which may be this one.
        return this.controller.query(code);
    }

    @Override
    public Object tryQuery(int code) {
        // Null means no answer, so the board moves on to the next listener.
        return null;
    }
}
