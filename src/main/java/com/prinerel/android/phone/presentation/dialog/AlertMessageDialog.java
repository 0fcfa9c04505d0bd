/*
 * Shows a plain alert with one message and a single button through the support AlertDialog
 * builder. The factory stores the message and listener in fields, and onCreateDialog reads them
 * when the fragment builds its dialog.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.prinerel.android.phone.R;

public class AlertMessageDialog extends BaseDialogFragment {

    public static android.support.v4.app.DialogFragment newInstance(String message,
                                                             DialogInterface.OnClickListener clickListener) {
        AlertMessageDialog dialog = new AlertMessageDialog();
        dialog.setClickListener(clickListener);
        dialog.setMessage(message);

        return dialog;
    }

    private DialogInterface.OnClickListener clickListener;
    private String message;

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);

        builder.setMessage(message);
        // The only button is registered as the negative one, so a listener sees
        // DialogInterface.BUTTON_NEGATIVE (-2) for it, and a null listener makes the tap just
        // close the dialog.
        builder.setNegativeButton("确定", clickListener);


        return builder.create();
    }

}
