/*
 * Shows a title-less intro dialog from a custom layout; its confirm button closes the dialog and
 * logs an analytics event.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;

public class TreasuredBookIntroDialog extends BaseDialogFragment {

    public static android.support.v4.app.DialogFragment newInstance() {
        return new TreasuredBookIntroDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(context, R.layout.dialog_treasured_book_intro, null);
        dialog.setContentView(dialogView);

        Button confirmButton = (Button) dialogView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss closes the dialog even after the activity has saved its
                // state, where plain dismiss would throw.
                dismissAllowingStateLoss();
                Analytics.trackEvent("clickLTRKnow", "setting");
            }
        });

        // Touches outside the dialog are ignored, so the confirm button or the back key must close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
