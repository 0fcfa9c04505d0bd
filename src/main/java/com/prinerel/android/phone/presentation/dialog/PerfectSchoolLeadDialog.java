/*
 * Asks the user to fill in school details, with a go button and a cancel button both handled by
 * this fragment's onClick. The bound flag tells the two apart: the go path opens the
 * school-editing web page and logs its own event, while a dismissal with bound still false logs an
 * exit event.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogLeadPerfectSchoolBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.webpage.EditSchoolWebViewActivity;

public class PerfectSchoolLeadDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Stays false unless the go button was used; onDismiss checks it before logging the exit.
     */
    private boolean bound = false;

    static public DialogFragment newInstance() {
        return new PerfectSchoolLeadDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        DialogLeadPerfectSchoolBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_lead_perfect_school, null, false);
        binding.goBindButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(binding.getRoot());
        return builder.create();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!bound) Analytics.trackEvent("clickCSExit", "learn");
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses, so onDismiss logs the exit event.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_go_bind:
                EditSchoolWebViewActivity.navigateTo(getActivity());
                // Set before dismiss so that the go path is not also counted as an exit.
                bound = true;
                dismiss();
                Analytics.trackEvent("clickCSTofill", "learn");
                break;
        }
    }
}
