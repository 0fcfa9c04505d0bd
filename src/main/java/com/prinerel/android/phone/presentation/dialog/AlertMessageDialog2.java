/*
 * Builds a one-button alert dialog from a title, a message, a button label and a click listener
 * handed to newInstance. newInstance creates the fragment and stores the four values in plain
 * fields through configure, and onCreateDialog reads them later to build an AlertDialog in the
 * app's alert style.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.prinerel.android.phone.R;

public class AlertMessageDialog2 extends BaseDialogFragment {
    private String title;
    private String message;
    private String buttonText;
    private DialogInterface.OnClickListener listener;


    public static DialogFragment newInstance(String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        AlertMessageDialog2 dialog = new AlertMessageDialog2();
        dialog.configure(title, message, buttonText, listener);
        return dialog;
    }

    private void configure(String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        // The only button is the negative one, so the listener receives
        // DialogInterface.BUTTON_NEGATIVE as which; with a null listener the button just closes
        // the dialog.
        builder.setTitle(title)
                .setMessage(message)
                .setNegativeButton(buttonText, listener);
        return builder.create();
    }
}
