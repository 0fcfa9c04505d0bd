/*
 * Shows a fixed layout in an alert with one button that has no listener, so tapping it only closes
 * the dialog; no state or arguments are held.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.prinerel.android.phone.R;

public class ClearDownloadsTickDialog extends BaseDialogFragment {


    public static android.support.v4.app.DialogFragment newInstance() {
        ClearDownloadsTickDialog dialog = new ClearDownloadsTickDialog();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        builder.setView(R.layout.layout_clear_downloads_tick);
        builder.setNegativeButton("确定", null);

        return builder.create();
    }


}
