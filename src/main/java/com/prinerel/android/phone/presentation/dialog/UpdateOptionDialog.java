/*
 * Offers an optional update described by a map with version and note entries, plus a checkbox for
 * skipping that version. The checkbox starts checked when the ignore_version preference equals
 * this version; the positive button passes the map to UpdateManager to download, and the negative
 * button writes or clears ignore_version according to the checkbox.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.support.update.UpdateManager;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

public class UpdateOptionDialog extends BaseDialogFragment {
    /**
     * Kept only in this field, so newInstance or setUpdateInfo has to run before the dialog is
     * created.
     */
    private Map<String, Object> updateInfo;

    static public UpdateOptionDialog newInstance(Map<String, Object> updateInfo) {
        UpdateOptionDialog updateOptionDialog = new UpdateOptionDialog();
        updateOptionDialog.setUpdateInfo(updateInfo);
        return updateOptionDialog;
    }

    public void setUpdateInfo(Map<String, Object> updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        View buttonView = LayoutInflater.from(activity)
                .inflate(R.layout.alertdialog_update_option, null);
        TextView tvMessage = (TextView) buttonView.findViewById(R.id.textview_message);
        final CheckBox checkBox = (CheckBox) buttonView.findViewById(R.id.checkbox_isignore);
        final String ignoreVersion = PreferenceManager.getString("ignore_version");
        final String version = MapUtils.getValue("version",updateInfo);
        // Example: with 3.2.0 stored and map version 3.2.0 the box starts checked; with 3.1.0
        // stored it starts unchecked.
        checkBox.setChecked(TextUtils.equals(ignoreVersion,version));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AppAlertDialogStyle);
        alertDialogBuilder
                .setTitle(activity.getString(R.string.update_dialog_title))
                .setView(buttonView)
                .setIcon(R.drawable.icon_app)
                .setPositiveButton(activity.getString(R.string.update_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateManager.getInstance().onDownloadClicked(updateInfo);
                    }
                })
                .setNegativeButton(activity.getString(R.string.update_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this button touches the preference: checked stores the current
                        // version, and unchecked resets it to an empty string so a version skipped
                        // earlier is no longer skipped. Closing with back leaves it unchanged.
                        if (checkBox.isChecked()) {
                            PreferenceManager.putString("ignore_version", version);
                        } else {
                            PreferenceManager.putString("ignore_version", "");
                        }
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The message shows the version, a blank line, a heading and the note, each read from the
        // map.
        tvMessage.setText(String.format("最新版本:%s\n\n更新内容\n%s", MapUtils.getValue("version", updateInfo),
                MapUtils.getValue("note", updateInfo)));
        // Back still cancels the dialog, but a touch outside does not.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

}
