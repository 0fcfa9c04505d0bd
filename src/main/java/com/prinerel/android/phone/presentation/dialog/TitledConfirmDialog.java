/*
 * Asks for confirmation in a support AlertDialog with a title, a message and two buttons whose
 * texts come from the factory. The texts are written to the instance state as a four-element array
 * and read back in onCreate. onCreateDialog then builds the dialog from the fields.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.prinerel.android.phone.R;

public class TitledConfirmDialog extends BaseDialogFragment {

    public static TitledConfirmDialog newInstance(String title,
                                                  String message,
                                                  String positiveText,
                                                  String negativeText,
                                                  DialogInterface.OnClickListener listener) {
        TitledConfirmDialog dialog = new TitledConfirmDialog();
        dialog.setValues(title, message, positiveText, negativeText, listener);
        return dialog;
    }

    /**
     * Plain fields, not arguments. The texts are saved with the instance state; the listener is not
     * restored.
     */
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener listener;

    private void setValues(String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The order title, message, positive, negative must match the indices read in onCreate.
        outState.putStringArray("values", new String[]{title, message, positiveText, negativeText});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "values" array is present whenever the state came from onSaveInstanceState above.
        if (savedInstanceState != null) {
            String[] values = savedInstanceState.getStringArray("values");
            setValues(values[0], values[1], values[2], values[3], null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);

        builder.setTitle(title);
        builder.setMessage(message);

        // Both buttons share one listener, which tells them apart by which: BUTTON_POSITIVE is -1
        // and BUTTON_NEGATIVE is -2. A null listener makes either button just close the dialog.
        builder.setPositiveButton(positiveText, listener);
        builder.setNegativeButton(negativeText, listener);

        return builder.create();
    }

}
