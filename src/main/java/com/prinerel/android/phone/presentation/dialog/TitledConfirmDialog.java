package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.prinerel.android.phone.R;

public class TitledConfirmDialog extends BaseDialogFragment {

    /**
     * negativeText comes before positiveText here and in setValues. Swapping the arguments swaps
     * the labels.
     */
    public static TitledConfirmDialog newInstance(String title,
                                                  String message,
                                                  String negativeText,
                                                  String positiveText,
                                                  DialogInterface.OnClickListener listener) {
        TitledConfirmDialog dialog = new TitledConfirmDialog();
        dialog.setValues(title, message, negativeText, positiveText, listener);
        return dialog;
    }

    /**
     * All values are plain fields, not arguments, so a recreated instance has them null.
     */
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener listener;

    private void setValues(String title, String message, String negativeText, String positiveText, DialogInterface.OnClickListener listener) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);

        builder.setTitle(title);
        builder.setMessage(message);

        // One listener is shared by both buttons.
        builder.setPositiveButton(negativeText, listener);
        builder.setNegativeButton(positiveText, listener);

        return builder.create();
    }

}
