/*
 * Shows a dialog built from a data-bound layout inside an AlertDialog; its action button opens the
 * learning-report web page, closes the dialog and logs an analytics event.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogUnlockLearningReportBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.webpage.ShareLearningWebViewActivity;

public class UnlockLearningReportDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with no parent and not attached, because the builder's setView
        // supplies the container.
        DialogUnlockLearningReportBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_unlock_learning_report, null, false);

        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web page is started before dismiss, while getActivity still returns the host
                // activity.
                ShareLearningWebViewActivity.navigateTo(getActivity());
                UnlockLearningReportDialog.this.dismiss();
                Analytics.trackEvent("clickREPToReport", "learn");
            }
        });

        // The inflated root becomes the dialog's whole custom view under AppAlertDialogStyle.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setView(binding.getRoot());

        return builder.create();
    }

}
