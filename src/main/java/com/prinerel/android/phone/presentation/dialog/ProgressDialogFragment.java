/*
 * Shows a platform progress dialog with a message and tells an optional listener when the user
 * cancels it. The message travels in the fragment arguments under "getTitle" and is read in
 * onCreate, while the cancel listener is held only in a field.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class ProgressDialogFragment extends BaseDialogFragment {

    public static android.support.v4.app.DialogFragment newInstance(String title, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setCancelListener(cancelListener);
        Bundle args = new Bundle();
        args.putString("getTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    private String title;
    private DialogInterface.OnCancelListener cancelListener;

    @Override
    public void onCreate(Bundle onSavedInstanceBundle) {
        super.onCreate(onSavedInstanceBundle);
        // Requires arguments, which newInstance always sets; a missing or null title becomes an
        // empty string.
        this.title = getArguments().getString("getTitle", "");
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (cancelListener != null) {
            // Runs after the base handling; with outside touches disabled, the back key is what
            // cancels.
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(this.title);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
