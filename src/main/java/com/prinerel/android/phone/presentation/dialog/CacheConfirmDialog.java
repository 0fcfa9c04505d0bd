/*
 * Asks the user to confirm a cache action sized by an integer, with a check box inside a custom
 * view. The OK handler first saves the check box state to preferences and then forwards the click
 * to the caller's optional listener. Cancel has no listener, so it only closes the dialog.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.PreferenceManager;

public class CacheConfirmDialog extends BaseDialogFragment {

    private DialogInterface.OnClickListener confirmListener;
    /**
     * Passed to String.format as the only argument for the message resource's format specifier;
     * with %d and a size of 512 the text shows 512.
     */
    private int cacheSize;

    public static CacheConfirmDialog newInstance(int cacheSize, DialogInterface.OnClickListener listener) {
        CacheConfirmDialog dialog = new CacheConfirmDialog();
        dialog.setConfirmListener(listener);
        dialog.setCacheSize(cacheSize);
        return dialog;
    }

    public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Activity activity = getActivity();

        // Inflated with a null parent because the builder's setView attaches it afterwards.
        View confirmView = LayoutInflater.from(activity).inflate(R.layout.alertdialog_confirm_cache, null);

        final CheckBox checkBox = (CheckBox)confirmView.findViewById(R.id.checkbox_is_able);

        TextView textView = (TextView)confirmView.findViewById(R.id.textview_message);
        textView.setText(String.format(activity.getString(R.string.dialog_confirm_cache_text), cacheSize));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppAlertDialogStyle);
        return builder.setView(confirmView)
                .setPositiveButton(activity.getString(R.string.alert_button_ok),  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before the listener runs, so the caller can already read the new
                        // value under "ignore_cache_confirm". The flag is written on OK only;
                        // Cancel leaves the stored value unchanged.
                        PreferenceManager.putBoolean("ignore_cache_confirm", checkBox.isChecked());
                        // The null check lets the dialog be used only to record the preference.
                        if (confirmListener != null) {
                            confirmListener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.alert_button_cancel, null)
                .create();
    }


}
