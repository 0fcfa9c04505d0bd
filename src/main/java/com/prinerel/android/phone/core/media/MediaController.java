/*
 * A playback control panel that floats in its own window, bottom-aligned over an anchor view, and
 * drives a MediaPlayerControl. show adds the window and posts two Handler messages: SHOW_PROGRESS
 * refreshes the seek bar and time labels about once a second while playing, and FADE_OUT hides the
 * panel after a timeout. hide removes the window. The seek bar runs from 0 to 1000, each unit a
 * thousandth of the duration; dragging moves only the bar and labels, and the player seeks when
 * the drag ends. Most methods call the player, so setMediaPlayer should come first, and show adds
 * no window until setAnchorView has supplied an anchor.
 */
package com.prinerel.android.phone.core.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.Logger;

public class MediaController extends FrameLayout {

  /**
   * Milliseconds the panel stays up after show or an interaction before FADE_OUT hides it.
   */
  private static final int sDefaultTimeout = 5000;
  private static final int FADE_OUT = 1;
  private static final int SHOW_PROGRESS = 2;

  private MediaPlayerControl mMediaPlayer;
  private ImageButton mPauseButton;
  private SeekBar mProgressBar;
  private TextView mEndTime;
  private TextView mCurrentTime;
  /**
   * True while the window is added to the window manager. It guards both adding and removing the
   * window.
   */
  private boolean mShowing;
  /**
   * True during a seek. It stops updateProgress from moving the bar under the user's finger and
   * ends the SHOW_PROGRESS loop.
   */
  private boolean mDragging;
  private SeekListener mSeekListener;
  private Context mContext;
  private View mAnchorView;
  private WindowManager mWindowManager;
  private WindowManager.LayoutParams mWindowParams;
  private View mWindowView;
  private VisibilityListener mVisibilityListener;
  private LockableInterface mLockable;
  private PauseResumeListener mPauseResumeListener;
  private SeekBar.OnSeekBarChangeListener mSeekBarDragListener;
  /**
   * Keeps the panel on the anchor's bottom edge when the anchor moves or resizes. The window is
   * updated only while it is added, because updateViewLayout needs an attached view.
   */
  private View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
      updateWindowPosition();
      if (mShowing) {
        mWindowManager.updateViewLayout(mWindowView, mWindowParams);
      }
    }
  };
  /**
   * Toggles the panel on each touch down and returns false, so the touch still reaches the view it
   * is set on.
   */
  private OnTouchListener mTouchListener = new OnTouchListener() {
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        Logger.debug("MediaController--ACTION_DOWN");
        if (mShowing) {
          hide();
        } else {
          showDefault();
        }
      }

      return false;
    }
  };

  /**
   * Handler() binds to the looper of the thread that creates the controller, so both messages are
   * handled on that thread.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      int pos;
      switch (msg.what) {
        case FADE_OUT:
          hide();
          break;
        case SHOW_PROGRESS:
          pos = updateProgress();
          if (!mDragging && mShowing && mMediaPlayer.isPlaying()) {
            msg = obtainMessage(SHOW_PROGRESS);
            // Aligns the next refresh to the next whole second of playback: at position 12345 the
            // delay is 655 ms. The loop stops during a drag, once the panel hides, or when
            // playback pauses, and show starts it again.
            sendMessageDelayed(msg, 1000 - (pos % 1000));
          }
          break;
      }
    }
  };
  /**
   * Reports the state being entered before toggling, so a playing player reports Pause. It then
   * toggles and restarts the hide timeout.
   */
  private OnClickListener mPauseListener = new OnClickListener() {
    public void onClick(View v) {
      if (mPauseResumeListener != null) {
        if (mMediaPlayer.isPlaying()) {
          mPauseResumeListener.onPauseResume(PauseResumeListener.State.Pause);
        } else {
          mPauseResumeListener.onPauseResume(PauseResumeListener.State.Resume);
        }
      }
      doPauseResume();
      show(sDefaultTimeout);
    }
  };
  private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

    public void onStartTrackingTouch(SeekBar bar) {
      mDragging = true;
      // One hour, so the panel stays up for the whole drag. onStopTrackingTouch restores the
      // default timeout.
      show(3600000);
      if (mSeekBarDragListener != null) {
        mSeekBarDragListener.onStartTrackingTouch(bar);
      }
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {

      if (!fromuser) {
        // We're not interested in programatically generated changes to
        // the progress bar's position.
        return;
      }

      // Moves only the bar and the current-time label. The player seeks in finishSeek when the
      // drag ends.
      seekToProgress(progress);
      if (mSeekBarDragListener != null) {
        mSeekBarDragListener.onProgressChanged(bar, progress, fromuser);
      }

    }

    public void onStopTrackingTouch(SeekBar bar) {
      finishSeek();
      show(sDefaultTimeout);
      if (mSeekBarDragListener != null) {
        mSeekBarDragListener.onStopTrackingTouch(bar);
      }
    }
  };
  /**
   * Progress units from seekByDelta that have not been applied yet. It is reset to 0 after each
   * applied seek.
   */
  float seekRemainder = 0;
  private View mRootView;

  public MediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    // XML path: the widgets are children of this view and are bound in onFinishInflate. This path
    // sets up no window manager or window params.
    mRootView = this;
    mContext = context;
  }

  public MediaController(Context context, boolean useFastForward) {
    super(context);
    mContext = context;
    // Code path: prepares the floating window. The widgets come later, from setAnchorView.
    initWindowParams();
    initView();
  }

  public MediaController(Context context) {
    this(context, true);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    if (mRootView != null) {
      bindControllerViews(mRootView);
    }
  }

  private void initView() {
    mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    mWindowView = this;
    mWindowView.setBackgroundResource(android.R.color.transparent);
    // Volume keys then adjust the music stream while this activity is in front.
    if (mContext instanceof Activity) {
      ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    // Focusable so dispatchKeyEvent receives media, back and menu keys.
    setFocusable(true);
    setFocusableInTouchMode(true);
    setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    requestFocus();
  }

  private void initWindowParams() {
    WindowManager.LayoutParams params = mWindowParams = new WindowManager.LayoutParams();
    params.gravity = Gravity.TOP | Gravity.LEFT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.x = 0;
    params.format = PixelFormat.TRANSLUCENT;
    // A panel window needs a token from an app window. The token stays null until
    // updateWindowPosition copies the anchor's.
    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
    // Touches outside the panel go to the windows behind it, and a touch can be split across
    // windows.
    params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
    params.token = null;
    params.windowAnimations = android.R.style.Animation_InputMethod;
  }

  private void updateWindowPosition() {
    int[] location = new int[2];
    mAnchorView.getLocationOnScreen(location);

    // Measured no larger than the anchor, so the height used for y fits inside it.
    mWindowView.measure(MeasureSpec.makeMeasureSpec(mAnchorView.getWidth(), MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(mAnchorView.getHeight(), MeasureSpec.AT_MOST));

    WindowManager.LayoutParams params = mWindowParams;
    params.token = mAnchorView.getWindowToken();
    params.width = mAnchorView.getWidth();
    // The width equals the anchor width, so the centering term is 0 and x is the anchor's left
    // edge.
    params.x = location[0] + (mAnchorView.getWidth() - params.width) / 2;
    // Bottom-aligns the panel: an anchor at y 200 with height 600 and a panel measured 120 high
    // gives y 680.
    params.y = location[1] + mAnchorView.getHeight() - mWindowView.getMeasuredHeight();
  }

  /**
   * Set the view that acts as the anchor for the control view. This can for
   * example be a VideoView, or your Activity's main view.
   *
   * @param view The view to which to anchor the controller when it is visible.
   */
  public void setAnchorView(View view) {

    // Moves the layout listener from the old anchor to the new one, so only the current anchor
    // repositions the window.
    if (mAnchorView != null) {
      mAnchorView.removeOnLayoutChangeListener(mLayoutChangeListener);
    }
    mAnchorView = view;
    if (mAnchorView != null) {
      mAnchorView.addOnLayoutChangeListener(mLayoutChangeListener);
    }

    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
    );

    // Replaces any earlier controller view with a fresh one that fills this frame.
    removeAllViews();
    View v = createControllerView();
    addView(v, frameParams);
  }

  /**
   * Create the view that holds the widgets that control playback. Derived
   * classes can override this to create their own.
   *
   * @return The controller view.
   */
  protected View createControllerView() {
    LayoutInflater inflate = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent, so the frame params passed to addView decide its size.
    mRootView = inflate.inflate(R.layout.yc_media_controller, null);
    bindControllerViews(mRootView);
    return mRootView;
  }

  /**
   * Each widget is optional. A missing id leaves its field null, and every use checks for null.
   */
  private void bindControllerViews(View rootView) {
    mPauseButton = (ImageButton) rootView.findViewById(R.id.pause);
    if (mPauseButton != null) {
      mPauseButton.requestFocus();
      mPauseButton.setOnClickListener(mPauseListener);
    }

    mProgressBar = (SeekBar) rootView.findViewById(R.id.mediacontroller_progress);
    if (mProgressBar != null) {
      mProgressBar.setOnSeekBarChangeListener(mSeekBarListener);
      // 进度最大值为1000
      mProgressBar.setMax(1000);
    }

    mEndTime = (TextView) rootView.findViewById(R.id.time);
    mCurrentTime = (TextView) rootView.findViewById(R.id.time_current);
  }

  public void showDefault() {
    show(sDefaultTimeout);
  }

  /**
   * Disable the pause button if the stream cannot be paused.
   */
  private void updatePauseEnabled() {

    try {
      // Only ever disables. An IncompatibleClassChangeError from canPause leaves the button as it
      // was.
      if (mPauseButton != null && !mMediaPlayer.canPause()) {
        mPauseButton.setEnabled(false);
      }

    } catch (IncompatibleClassChangeError ex) {
      // ignore
    }
  }

  /**
   * Show the controller on screen. It will go away automatically after 'timeout' milliseconds of
   * inactivity.
   *
   * @param timeout The timeout in milliseconds. Use 0 to show the controller until hide() is
   *                called.
   */
  public void show(int timeout) {
    // While locked, show does nothing at all: no window, no progress refresh and no timeout.
    if (mLockable != null && mLockable.isLocked()) {
      return;
    }

    if (!mShowing && mAnchorView != null) {
      updateProgress();
      if (mPauseButton != null) {
        mPauseButton.requestFocus();
      }
      updatePauseEnabled();

      updateWindowPosition();
      try {
        // A failed addView is logged, and mShowing is set either way.
        mWindowManager.addView(mWindowView, mWindowParams);
      } catch (Exception ex) {
        Logger.e(ex);
      }
      mShowing = true;
      if (mVisibilityListener != null) {
        mVisibilityListener.onVisibilityChanged(View.VISIBLE);
      }

    }

    updatePlayPauseButton();

    // cause the progress bar to be updated even if mShowing
    // was already true. This happens, for example, if we're
    // paused with the progress bar showing the user hits play.
    mHandler.removeMessages(SHOW_PROGRESS);
    mHandler.sendEmptyMessage(SHOW_PROGRESS);

    Message msg = mHandler.obtainMessage(FADE_OUT);
    // A non-zero timeout replaces any pending FADE_OUT with a new one, and 0 schedules none.
    if (timeout != 0) {
      mHandler.removeMessages(FADE_OUT);
      mHandler.sendMessageDelayed(msg, timeout);
    }
  }

  public boolean isShowing() {
    return mShowing;
  }

  public void hide() {
    // Without an anchor, show never added the window, so there is nothing to remove.
    if (mAnchorView == null) {
      return;
    }

    if (mShowing) {
      try {
        mHandler.removeMessages(SHOW_PROGRESS);
        mWindowManager.removeView(mWindowView);
        if (mVisibilityListener != null) {
          mVisibilityListener.onVisibilityChanged(View.GONE);
        }
      } catch (IllegalArgumentException ex) {
        Logger.warn("already removed");
      }
      mShowing = false;
    }
  }

  private int updateProgress() {
    // 更新进度
    if (mMediaPlayer == null || mDragging) {
      return 0;
    }
    int position = mMediaPlayer.getCurrentPosition();
    int duration = mMediaPlayer.getDuration();
    if (mProgressBar != null) {
      if (duration > 0) {
        // use long to avoid overflow
        long pos = 1000L * position / duration;
        mProgressBar.setProgress((int) pos);
      }
      int percent = mMediaPlayer.getBufferPercentage();
      // Scales the buffer percentage from 0–100 to the 0–1000 bar, so 42 gives 420.
      mProgressBar.setSecondaryProgress(percent * 10);
    }

    if (mEndTime != null) {
      mEndTime.setText(MapUtils.formatTime(duration));
    }
    if (mCurrentTime != null) {
      mCurrentTime.setText(MapUtils.formatTime(position));
    }

    return position;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (mLockable != null && mLockable.isLocked()) {
    }
    // Consumes every touch that reaches the panel itself.
    return true;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only the first down of a key acts, so held keys and key-ups don't repeat the action. Matched
    // keys are still consumed on every event.
    boolean uniqueDown = event.getRepeatCount() == 0
        && event.getAction() == KeyEvent.ACTION_DOWN;

    int keyCode = event.getKeyCode();
    if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        || keyCode == KeyEvent.KEYCODE_SPACE) {
      if (uniqueDown) {
        doPauseResume();
        show(sDefaultTimeout);
        if (mPauseButton != null) {
          mPauseButton.requestFocus();
        }
      }
      return true;

    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
      if (uniqueDown && !mMediaPlayer.isPlaying()) {
        mMediaPlayer.start();
        updatePlayPauseButton();
        show(sDefaultTimeout);
      }
      return true;

    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
      if (uniqueDown && mMediaPlayer.isPlaying()) {
        mMediaPlayer.pause();
        updatePlayPauseButton();
        show(sDefaultTimeout);
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        || keyCode == KeyEvent.KEYCODE_VOLUME_UP
        || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
        || keyCode == KeyEvent.KEYCODE_CAMERA) {
      // Volume and camera keys pass through without restarting the hide timeout.
      return super.dispatchKeyEvent(event);

    } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
      if (uniqueDown) {
        hide();
      }
      return true;
    }

    // Any other key counts as activity: the hide timeout restarts and the key is passed on.
    show(sDefaultTimeout);
    return super.dispatchKeyEvent(event);
  }

  public void updatePlayPauseButton() {
    if (mRootView == null || mPauseButton == null) {
      return;
    }
    // Needs a player set whenever the pause button exists.
    if (mMediaPlayer.isPlaying()) {

      mPauseButton.setImageResource(R.drawable.ic_pause_white);
    } else {
      mPauseButton.setImageResource(R.drawable.ic_play_arrow_white);
    }
  }

  public void doPauseResume() {
    if (mMediaPlayer.isPlaying()) {
      mMediaPlayer.pause();
    } else {
      mMediaPlayer.start();
    }
    updatePlayPauseButton();
  }

  public void setPauseResumeListener(PauseResumeListener listener) {
    mPauseResumeListener = listener;
  }

  public void setSeekBarDragListener(SeekBar.OnSeekBarChangeListener listener) {
    mSeekBarDragListener = listener;
  }

  /**
   * Sets mDragging and notifies onSeekStart but doesn't move the player; finishSeek does that,
   * using the bar's progress. Returns the target position in milliseconds.
   */
  public long seekToProgress(int progress) {
    mDragging = true;
    if (mSeekListener != null) {
      mSeekListener.onSeekStart();
    }
    final long newPosition = computeSeekPosition(mMediaPlayer.getDuration(), progress);

    if (mCurrentTime != null) {
      mCurrentTime.setText(MapUtils.formatTime((int) newPosition));
    }

    if (mProgressBar != null) {
      // Moves the bar when the call comes from seekByDelta rather than from a drag that already
      // moved it.
      if (mProgressBar.getProgress() != progress) {
        mProgressBar.setProgress(progress);
      }
    }
    return newPosition;
  }

  public long seekByDelta(int delta) {
    // convert the time delta in millis to progress units (max progress is 1000).
    seekRemainder += delta * 1000L * 1000 / mMediaPlayer.getDuration();
    long seekTo = 0;
    if (Math.abs(seekRemainder) >= 1) {
      // Applies the whole units, clamps the result to 0 through the bar's max, then clears the
      // remainder. The player moves only when finishSeek runs.
      int progressDelta = (int) seekRemainder;
      int newProgress = progressDelta;
      if (mProgressBar != null) {
        newProgress += mProgressBar.getProgress();
        if (newProgress > mProgressBar.getMax()) {
          newProgress = mProgressBar.getMax();
        } else if (newProgress < 0) {
          newProgress = 0;
        }
      }
      seekRemainder = 0;
      seekTo = seekToProgress(newProgress);
    }
    return seekTo;
  }

  /**
   * Ends a seek. It clears mDragging so progress refreshes resume, seeks the player to the bar's
   * position, then notifies onSeekEnd.
   */
  public void finishSeek() {
    mDragging = false;
    if (mProgressBar != null) {
      final long newposition = computeSeekPosition(mMediaPlayer.getDuration(),
          mProgressBar.getProgress());
      mMediaPlayer.seekTo((int) newposition);
    }
    if (mSeekListener != null) {
      mSeekListener.onSeekEnd();
    }
  }

  /**
   * With duration 600,000, progress 1000 gives 600,000, which is moved back to 599,500. Progress
   * 999 gives 599,400, which is kept.
   */
  private int computeSeekPosition(long duration, long progress) {
    int newposition = (int) (duration * progress / 1000L);
    if (duration - newposition < 500) {
      // keep the position at least 500ms before the end
      newposition = (int) (duration - 500L);
    }
    return newposition;
  }

  public void setMediaPlayer(MediaPlayerControl player) {
    mMediaPlayer = player;
    // Refreshes the icon right away for the new player's state.
    updatePlayPauseButton();
  }

  public MediaPlayerControl getMediaPlayer() {
    return mMediaPlayer;
  }

  /**
   * Set the listener who listens to ProgressBar dragging event.
   *
   * @param listener The listener who listens to ProgressBar dragging event.
   */
  public void setSeekListener(SeekListener listener) {
    mSeekListener = listener;
  }

  public void setLockableInterface(LockableInterface lockableInterface) {
    mLockable = lockableInterface;
  }

  @Override
  public void setEnabled(boolean enabled) {
    if (mPauseButton != null) {
      mPauseButton.setEnabled(enabled);
    }
    if (mProgressBar != null) {
      mProgressBar.setEnabled(enabled);
    }
    // Runs after the widgets are enabled, so a stream that can't pause keeps its pause button
    // disabled.
    updatePauseEnabled();
    super.setEnabled(enabled);
  }

  public interface MediaPlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    int getAudioSessionId();
  }

  public void setMediaControllerVisibileListener(VisibilityListener listener) {
    mVisibilityListener = listener;

  }

  public interface VisibilityListener {
    void onVisibilityChanged(int visibility);
  }

  public interface PauseResumeListener {
    public void onPauseResume(State state);

    public enum State {Pause, Resume}
  }

  /**
   * Told when a drag on the seek bar starts and when the seek it asked for is done.
   */
  public interface SeekListener {
    void onSeekStart();

    void onSeekEnd();
  }

  /**
   * While isLocked answers true, show() leaves the controller hidden.
   */
  public interface LockableInterface {
    boolean isLocked();
  }

}
