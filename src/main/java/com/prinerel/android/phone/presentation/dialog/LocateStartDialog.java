/*
 * Asks the user to confirm starting a one-off quick placement run, with a cancel button and a
 * start button. Both buttons log the same click event, told apart by a "button" property of
 * "cancel" or "affirm". Start then launches TrainingTargetActivity with the same extras and id
 * lookup as LocateOccasionDialog's action button, and both buttons close the fragment. The popup
 * event is logged whenever onCreateDialog runs, including when the fragment rebuilds its dialog.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Pair;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.activity.TrainingTargetActivity;
import com.prinerel.android.phone.presentation.fragment.TrainingFragment;
import com.prinerel.android.phone.recap.component.RxDialogFragment;

import java.io.Serializable;
import java.util.HashMap;

public class LocateStartDialog extends RxDialogFragment {

    public static android.support.v4.app.DialogFragment newInstance() {
        return new LocateStartDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setTitle("开始快速定位");
        builder.setMessage("\n每人仅剩1次快速定位机会，通过8道题，帮你快速定位你的水平。最高可以定位到黄金水平。确定开始吗？\n");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                trackButtonClick("cancel");
                dismiss();
            }
        });
        builder.setPositiveButton("确定开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                trackButtonClick("affirm");
                // getLastPublisherSemester receives the same 1 and 2 that are sent as subject and
                // stage, and its Pair supplies the publisher id first and the semester id second.
                Pair idPair = TrainingFragment.getLastPublisherSemester(1, 2);
                Intent intent = new Intent(getActivity(), TrainingTargetActivity.class);
                intent.putExtra(TrainingTargetActivity.EXTRA_TYPE, 1);
                intent.putExtra(TrainingTargetActivity.EXTRA_SUBJECT_ID, 1);
                intent.putExtra(TrainingTargetActivity.EXTRA_STAGE_ID, 2);
                // The Serializable casts pick the putExtra overload that accepts the Pair's Object
                // fields.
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
        Analytics.trackEvent("popupLTHLocateAffirm", "athletics");
    }

    private void trackButtonClick(String button) {
        // Each click builds a fresh map, so the button value never carries over between events.
        HashMap<String, Object> props = Maps.newHashMap();
        props.put("button", button);
        Analytics.trackEvent("clickLTHLAButton", "athletics", props);
    }
}
