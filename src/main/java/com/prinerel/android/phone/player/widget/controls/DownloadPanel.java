/*
 * Shows the top-bar download button and, on a click, asks for confirmation before firing
 * EVENT_CACHE_CONFIRMED. onClick always emits EVENT_DOWNLOAD_CLICK first. It then opens the
 * dialog, or, when the stored "key_video_ignore_cache_confirm" preference is true, hides the
 * button and confirms at once. The dialog's positive button saves its checkbox into that
 * preference, so checking it skips the dialog on later clicks. Incoming events show or hide the
 * button.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.MediaControllerDownloadBinding;
import com.prinerel.android.phone.utils.PreferenceStore;

public class DownloadPanel extends HideAllControlsPanel implements View.OnClickListener {

    public static final int EVENT_DOWNLOAD_CLICK = 1310;
    public static final int EVENT_CACHE_CONFIRMED = 1311;
    public static final int EVENT_SHOW_DOWNLOAD_BUTTON = 1322;
    public static final int EVENT_HIDE_DOWNLOAD_BUTTON = 1323;

    @Override
    public void onStart() {
        super.onStart();
        // Undoes the superclass, which hid the download button on attach.
        binding2.topBar.downloadButton.setVisibility(View.VISIBLE);
        binding2.topBar.downloadButton.setOnClickListener(this);
    }

    @Override
    public void onEventReceived(int resultCode, Bundle data) {
        switch (resultCode) {
            case EVENT_SHOW_DOWNLOAD_BUTTON:
                showDownloadButton();
                break;
            case EVENT_HIDE_DOWNLOAD_BUTTON:
                hideDownloadButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding2.topBar.downloadButton.getId()) {
            onEvent2(EVENT_DOWNLOAD_CLICK, null);
            // The preference defaults to false, so the dialog keeps appearing until the user
            // confirms once with the box checked.
            boolean showConfirm = !PreferenceStore.getBooleanOrDefault("key_video_ignore_cache_confirm", false);
            if (showConfirm) {
                showConfirmDialog();
            } else {
                hideDownloadButton();
                onEvent2(EVENT_CACHE_CONFIRMED, null);
            }
        }
    }

    private void showConfirmDialog() {
        // Event 121 goes out before the dialog appears, and event 120 only on confirmation. A
        // cancel sends neither 120 nor EVENT_CACHE_CONFIRMED.
        onEvent2(121, null);
        final MediaControllerDownloadBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout
                .media_controller_download, null, false);
        // The null negative listener just dismisses the dialog and leaves the button visible.
        new AlertDialog.Builder(context, R.style.AppAlertDialogStyle)
                .setView(binding.getRoot())
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceStore.putBoolean("key_video_ignore_cache_confirm",
                                binding.cbNoTips.isChecked());
                        // After a confirmation no button remains to tap again until
                        // EVENT_SHOW_DOWNLOAD_BUTTON arrives.
                        hideDownloadButton();
                        onEvent2(EVENT_CACHE_CONFIRMED, null);
                        onEvent2(120, null);
                    }
                })
                .setNegativeButton("", null)
                .show();
    }

    private void showDownloadButton() {
        binding2.topBar.downloadButton.setVisibility(View.VISIBLE);
    }

    private void hideDownloadButton() {
        binding2.topBar.downloadButton.setVisibility(View.GONE);
    }
}
