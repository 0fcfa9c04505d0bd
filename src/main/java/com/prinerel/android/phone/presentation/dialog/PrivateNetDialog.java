/*
 * Asks the user to choose about a network operation, with a check box that mirrors the boolean
 * stored under "cellular_video_operation_enable", using the platform AlertDialog rather than the
 * support one. The check box starts from the saved value and is written back only when the
 * positive button is pressed, before the caller's positive listener runs. The negative button and
 * a cancel both reach the negative listener, but with different which values.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.PreferenceStore;

public class PrivateNetDialog extends BaseDialogFragment {

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public static PrivateNetDialog newInstance(DialogInterface.OnClickListener positiveListener,
                                               DialogInterface.OnClickListener negativeListener) {
        PrivateNetDialog dialog = new PrivateNetDialog();
        dialog.setPositiveListener(positiveListener);
        dialog.setNegativeListener(negativeListener);

        return dialog;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (negativeListener != null) {
            // Cancel passes which = 0, while the negative button passes
            // DialogInterface.BUTTON_NEGATIVE (-2), so a listener that checks which must accept
            // both to treat them alike.
            negativeListener.onClick(dialog, 0);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Activity activity = getActivity();

        View confirmView = LayoutInflater.from(activity).inflate(R.layout.alertdialog_private_net, null);

        final CheckBox checkBox = (CheckBox) confirmView.findViewById(R.id.checkbox_is_able);
        // Reads the stored value each time the dialog is built, so reopening shows the last saved
        // choice, not the last unsaved tick.
        checkBox.setChecked(PreferenceStore.getBoolean("cellular_video_operation_enable"));

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dialog_private_net_title))
                .setView(confirmView)
                .setIcon(R.drawable.icon_app)
                .setPositiveButton(activity.getString(R.string.dialog_private_net_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this path stores the check box; closing with the negative button or
                        // the back key drops any change.
                        PreferenceStore.putBoolean("cellular_video_operation_enable", checkBox.isChecked());
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, which);
                        }
                    }
                })

                .setNegativeButton(activity.getString(R.string.dialog_private_net_negative), negativeListener)
                .create();


        // Outside touches don't cancel; the back key still does, and that goes through onCancel.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }


}
