/*
 * Builds an alert from a data-bound layout whose title, text and single action button are filled
 * in code rather than through builder buttons. Tapping the action logs an event and opens
 * TrainingTargetActivity with fixed type, subject and stage extras. It also sends publisher and
 * semester ids looked up from TrainingFragment, then closes the dialog. A popup event is logged
 * each time the dialog is built.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogTrainingLocationBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.activity.TrainingTargetActivity;
import com.prinerel.android.phone.presentation.fragment.TrainingFragment;

import java.io.Serializable;

public class LocateOccasionDialog extends BaseDialogFragment {

  /**
   * Assigned in onCreateDialog and read by the click listener, so it is only valid after the
   * dialog has been created.
   */
  DialogTrainingLocationBinding binding;

  public static LocateOccasionDialog newInstance() {
    return new LocateOccasionDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(LayoutInflater.from(
        getActivity()), R.layout.dialog_training_location, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle).setView(binding.getRoot());

    binding.title.setText("快速定位模式");
    binding.content.setText("恭喜你获得了一次定位测试机会，完成8道题，帮你快速定位你的水平，最高可以定位到黄金水平。");
    binding.action.setText("前往快速定位模式");
    binding.action.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        trackButtonClick();
        // The same values 1 and 2 are passed here and as the subject and stage extras below, so
        // the looked-up ids match the extras sent with them.
        Pair idPair = TrainingFragment.getLastPublisherSemester(1, 2);
        Intent intent = new Intent(getActivity(), TrainingTargetActivity.class);
        intent.putExtra(TrainingTargetActivity.EXTRA_TYPE, 1);
        intent.putExtra(TrainingTargetActivity.EXTRA_SUBJECT_ID, 1);
        intent.putExtra(TrainingTargetActivity.EXTRA_STAGE_ID, 2);
        // The raw Pair exposes Object fields. The Serializable cast selects the putExtra overload
        // that accepts them, and it throws ClassCastException for a non-serializable value.
        intent.putExtra(TrainingTargetActivity.EXTRA_PUBLISHER_ID, (Serializable) idPair.first);
        intent.putExtra(TrainingTargetActivity.EXTRA_SEMESTER_ID, (Serializable) idPair.second);
        getActivity().startActivity(intent);
        dismiss();
      }
    });

    trackPopupShown();
    return builder.create();
  }

  private void trackPopupShown() {
    Analytics.trackEvent("popupLTHLocateOccasion", "athletics");
  }

  private void trackButtonClick() {
    Analytics.trackEvent("clickLTHLOButton", "athletics");
  }

}
