/*
 * Shows a fixed layout in a title-less dialog whose confirm button dismisses it, allowing state
 * loss so that dismissal can't throw after the host has saved its state. It holds no data and
 * calls back to no one. Outside touches are ignored, so only the button or the back key closes it.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.prinerel.android.phone.R;

public class TakeOutBufferDialog extends BaseDialogFragment {

    public static android.support.v4.app.DialogFragment newInstance() {
        TakeOutBufferDialog dialog = new TakeOutBufferDialog();
        return dialog;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = View.inflate(activity, R.layout.treasured_book_take_out_buffer_dialog, null);
        dialog.setContentView(dialogView);
        Button confirmButton = (Button) dialogView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeOutBufferDialog.this.dismissAllowingStateLoss();


            }
        });

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

}
