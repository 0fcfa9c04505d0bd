/*
 * A practice hint with only a close button, which hides itself ten seconds after each time it is
 * made visible. Showing it starts a fresh countdown and records the start time, and closing it
 * hides it and cancels the countdown.
 */
package com.prinerel.android.phone.core.media;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.PracticeHintBinding;

/**
 * 练习题提示游戏化界面
 */
public class PracticeHintView extends RelativeLayout {

  private Context context;
  private CountDownTimer hideTimer;
  private PracticeHintBinding binding;
  private long showStartTime;
  /**
   * Serves as both the length and the tick interval of the countdown.
   */
  private static final int autoHideMillis = 10 * 1000;

  public PracticeHintView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_practice_hint,
        this, true);

  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    binding.closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        hidePracticeHint();
      }
    });
  }

  /**
   * 获取展示的持续时间
   */
  private long getShowTime() {
    // Returns 0 whenever the hint isn't visible, because setVisibility clears showStartTime for
    // any other value.
    return showStartTime != 0 ? System.currentTimeMillis() - showStartTime : 0;
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (visibility == VISIBLE) {
      // Dropping the old countdown means that showing again restarts the full ten seconds.
      if (hideTimer != null) {
        hideTimer.cancel();
        hideTimer = null;
      }

      hideTimer = new CountDownTimer(autoHideMillis, autoHideMillis) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
          // Goes back through this override, which for GONE only clears showStartTime.
          setVisibility(GONE);
        }
      };

      hideTimer.start();
    }

    if (visibility == VISIBLE) {
      showStartTime = System.currentTimeMillis();
    } else {
      showStartTime = 0;
    }


  }

  public void showPracticeHint() {
    setVisibility(VISIBLE);
  }

  public void hidePracticeHint() {
    setVisibility(GONE);
    if (hideTimer != null) {
      hideTimer.cancel();
      hideTimer = null;
    }
  }


  @Override
  /**
   * 禁止穿透
   */
  public boolean onTouchEvent(MotionEvent event) {
    // Consumes every touch so taps don't fall through to the views beneath.
    super.onTouchEvent(event);
    return true;
  }

}
