/*
 * A payment hint that hides itself ten seconds after each time it is made visible. Showing it
 * restarts the countdown and records the start time, and the close and pay buttons both hide it
 * and cancel the countdown. The pay button also opens the purchase screen and posts an event that
 * carries how long the hint was on screen.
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
import com.prinerel.android.phone.eventbus.PaymentClickEvent;
import com.prinerel.android.phone.presentation.activity.PurchaseActivity;
import com.prinerel.android.phone.databinding.LeadPaymentBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * 引导支付的Hint界面
 */
public class LeadPaymentView extends RelativeLayout {

  private Context context;
  private CountDownTimer hideTimer;
  private LeadPaymentBinding binding;
  private long showStartTime;
  /**
   * Used as both the length and the tick interval of the countdown, so the empty onTick has no
   * work to do.
   */
  private static final int autoHideMillis = 10 * 1000;

  public LeadPaymentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_lead_payment,
        this, true);

  }

  /**
   * The framework calls this after inflating the view from XML, so the buttons are wired only on
   * that path.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    binding.closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        hideLeadPayment();
      }
    });
    binding.payButton.setOnClickListener(payClickListener);
  }

  /**
   * 获取展示的持续时间
   */
  private long getShowTime() {
    // Returns 0 while the hint is hidden, because any value other than VISIBLE resets
    // showStartTime.
    return showStartTime != 0 ? System.currentTimeMillis() - showStartTime : 0;
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (visibility == VISIBLE) {
      // Cancels any running countdown, so showing again restarts the full ten seconds instead of
      // stacking timers.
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
          // Re-enters this override with GONE, which only clears showStartTime.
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

  public void showLeadPayment() {
    setVisibility(VISIBLE);
  }

  public void hideLeadPayment() {
    setVisibility(GONE);
    if (hideTimer != null) {
      hideTimer.cancel();
      hideTimer = null;
    }
  }


  private OnClickListener payClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      // 导航到支付界面
      PurchaseActivity.intentTo(getContext());
      // Must run before hideLeadPayment, which sets showStartTime to 0; otherwise the reported
      // time would be 0.
      EventBus.getDefault().post(new PaymentClickEvent(getShowTime()));
      // 引导支付界面隐藏
      hideLeadPayment();
    }
  };

  @Override
  /**
   * 禁止穿透
   */
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true consumes every touch so it doesn't reach the views beneath the hint.
    super.onTouchEvent(event);
    return true;
  }

}
