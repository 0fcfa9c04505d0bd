/*
 * Shows a message-only alert with one positive button whose click handling comes from the caller.
 * newInstance stores the listener on the fragment, and onCreateDialog hands it to the builder, so
 * the listener has to be set before the dialog is created.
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

public class ClearSegmentDialog extends RxDialogFragment {

    /**
     * Read once in onCreateDialog. Changing it after the dialog exists does not change the button
     * that was already built.
     */
    private DialogInterface.OnClickListener confirmListener;

    public static android.support.v4.app.DialogFragment newInstance(DialogInterface.OnClickListener confirmListener) {
        ClearSegmentDialog dialog = new ClearSegmentDialog();
        dialog.setConfirmListener(confirmListener);
        return dialog;
    }

    public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setMessage("\n已获取的天梯段位将被清空，将在新的教材版本中开启天梯挑战。\n");
        // A null listener leaves a button that only closes the dialog, since AlertDialog dismisses
        // itself after a button click.
        builder.setPositiveButton("确定", confirmListener);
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
