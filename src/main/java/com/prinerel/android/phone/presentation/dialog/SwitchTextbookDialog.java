/*
 * Warns that switching textbook edition restarts the ladder tier, and lets the user cancel or go
 * ahead. Cancel only closes the fragment, while the switch button runs the listener given to
 * newInstance. onCreateDialog reads that listener from a field when it builds the buttons.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.recap.component.RxDialogFragment;

import java.util.HashMap;

public class SwitchTextbookDialog extends RxDialogFragment {

    private DialogInterface.OnClickListener switchListener;

    public static android.support.v4.app.DialogFragment newInstance(DialogInterface.OnClickListener switchListener) {
        SwitchTextbookDialog dialog = new SwitchTextbookDialog();
        dialog.setSwitchListener(switchListener);
        return dialog;
    }

    /**
     * Must be called before onCreateDialog, because later changes do not affect the switch button
     * already built. A null listener leaves a button that only closes the dialog.
     */
    public void setSwitchListener(DialogInterface.OnClickListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setMessage("\n切换教材版本后，天梯段位将重新开始计算，是否继续？\n");
        // Dismissing through the fragment, not just the Dialog, also removes the fragment from its
        // manager.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        builder.setPositiveButton("切换教材", switchListener);
        return builder.create();
    }

    private void trackPopupShown() {
        Analytics.trackEvent("popupLTHLocateAffirm", "athletics");
    }

    private void trackButtonClick(String button) {
        HashMap<String, Object> props = Maps.newHashMap();
        props.put("button", button);
        Analytics.trackEvent("clickLTHLAButton", "athletics", props);
    }
}
