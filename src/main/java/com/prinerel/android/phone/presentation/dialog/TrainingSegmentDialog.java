/*
 * Shows the starting tier, a bronze badge and a Lottie star animation, then returns control to the
 * caller through a continue listener. onCreateDialog inflates the bound layout and loads the star
 * composition asynchronously. Once it is loaded, animateProgress plays it to one star out of three
 * and cancels playback when that progress is reached. The class implements DialogInterface so it
 * can pass itself to the listener, which is invoked from both the continue button and onDismiss.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogTrainingSegmentBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.recap.request.LadderUserLevelRequest;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.Logger;

public class TrainingSegmentDialog extends BaseDialogFragment implements DialogInterface {

  /**
   * Assigned in onCreateDialog and read later by the composition callback, which may run after
   * onCreateDialog has returned.
   */
  DialogTrainingSegmentBinding binding;

  private OnClickListener continueListener;
  private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;

  public static TrainingSegmentDialog newInstance(OnClickListener continueListener) {
    TrainingSegmentDialog dialog = new TrainingSegmentDialog();
    dialog.setContinueListener(continueListener);
    return dialog;
  }

  public void setContinueListener(OnClickListener continueListener) {
    this.continueListener = continueListener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_training_segment, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle).setView(binding.getRoot());
    // Only the listed substring is coloured with yc_blue5.
    binding.title.setText(AppUtils.spanWithColorResource("获得初始段位", R.color.yc_blue5, new String[]{"初始段位"}));
    binding.typeImage.setImageDrawable(ResourceHelper.getDrawable(LadderUserLevelRequest.getTierMinStars("bronze")));
    // Loading is asynchronous, so the star view stays empty until the callback sets the
    // composition.
    LottieComposition.Factory.fromAssetFileName(getContext(), LadderUserLevelRequest.getStarsAnimationPath("bronze", true), new OnCompositionLoadedListener() {
      @Override
      public void onCompositionLoaded(@android.support.annotation.Nullable LottieComposition composition) {
        binding.star.setComposition(composition);
        // With fromValue 0, toValue 1 and total 3, the star starts at progress 0.0 and stops at
        // 0.33, one of three stars. No end callback is passed.
        animateProgress(binding.star, true, 0, 1, 3, null);
      }
    });

    binding.goOnButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        trackContinueClick();
        // Checked because newInstance accepts null. Without a listener the dialog still closes.
        if (continueListener != null) {
          continueListener.onClick(TrainingSegmentDialog.this, 0);
        }
        dismiss();
      }
    });

    trackPopupShown();
    return builder.create();
  }

  private void trackPopupShown() {
    Analytics.trackEvent("popupLTHBeginning", "athletics");
  }

  private void trackContinueClick() {
    Analytics.trackEvent("clickLTHBContinue", "athletics");
  }

  @Override
  public void cancel() {

  }

  @Override
  public void onDismiss(android.content.DialogInterface dialog) {
    super.onDismiss(dialog);
    // Runs on every dismissal, including the continue button's own dismiss call, and passes this
    // dialog with which set to 0.
    if (continueListener != null) {
      continueListener.onClick(TrainingSegmentDialog.this, 0);
    }
  }

  // Plays the star animation from fromValue to toValue (out of total) and stops once the end progress is reached.
  private void animateProgress(final LottieAnimationView view, final boolean isAnimatePos, final int fromValue, final int toValue, final int total, final AnimationEndCallback callback) {

    // For the reverse direction the values are mirrored against total. toValue 1 of 3 gives
    // endValue 2, so endProgress is 0.67, and fromValue 0 gives fromProgress 1.0.
    final int endValue = isAnimatePos ? toValue : total - toValue;
    final float fromProgress = AppUtils.roundToDecimals((isAnimatePos ? fromValue : total - fromValue) * (1f / total), 2);
    final float endProgress = AppUtils.roundToDecimals(endValue * (1f / total), 2);

    view.setProgress(fromProgress);

    // animatorUpdateListener holds the listener from the previous call and is null on the first.
    // It is passed to view.removeUpdateListener before being replaced.
    view.removeUpdateListener(animatorUpdateListener);
    animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Both this value and endProgress are rounded to two decimals. The first update that
        // reaches or passes endProgress stops the animation, as a frame can step over it.
        float currentValue = AppUtils.roundToDecimals((float) animation.getAnimatedValue(), 2);
        Logger.trace("++:" + currentValue);
        // Rising animations stop at or above endProgress, falling ones at or below it. With
        // endProgress 0.33, an update reading 0.34 also stops playback.
        if (isAnimatePos ? currentValue >= endProgress : currentValue <= endProgress) {
          view.cancelAnimation();
          if (callback != null) {
            callback.onAnimationFinished();
          }
        }
      }
    };
    view.addAnimatorUpdateListener(animatorUpdateListener);
    view.playAnimation();
  }

  /**
   * Lets callers of animateProgress act once playback has been cancelled at the end progress.
   */
  private interface AnimationEndCallback {
    void onAnimationFinished();
  }

}
