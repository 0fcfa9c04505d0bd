/*
 * Asks the user to confirm before playing video over a cellular network. showWarning runs when the
 * player is prepared or when event 700 arrives. It opens a non-cancelable dialog only when all of
 * these hold: the stored preference does not allow cellular playback, the network type is
 * cellular, playLocal is false, the video view carries a tag, the player is attached, no warning
 * dialog is showing, and the user has not already continued. The positive button sets
 * userContinued and saves the checkbox into that preference, so a checked box makes shouldWarn
 * false from then on.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.MediaControllerCellularWarningBinding;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.player.widget.controller.BaseBoardController;
import com.prinerel.android.phone.utils.PreferenceStore;

public class CellularWarningPanel extends BaseBoardController {

    public static final int EVENT_WARNING_SHOWN = 2010;
    public static final int EVENT_CONFIRM = 2011;
    public static final int EVENT_CANCEL = 2012;
    public static final int EVENT_PLAY_LOCAL = 2020;
    private AlertDialog warningDialog;
    /**
     * Set on prepare and cleared on completion, so event 700 after playback has finished shows
     * nothing.
     */
    private boolean attached;
    /**
     * Stays true after a confirmation, so this panel instance does not ask again; a cancel sets it
     * back to false.
     */
    private boolean userContinued;
    private boolean playLocal = false;

    @Override
    public void onEventReceived(int resultCode, Bundle data) {
        switch (resultCode) {
            case 700:
                showWarning();
                break;
            case EVENT_PLAY_LOCAL:
                // getBoolean yields false when the key is missing, which allows the warning again.
                playLocal = data.getBoolean("playLocal");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared2(PLMediaPlayer mediaPlayer) {
        super.onPrepared2(mediaPlayer);
        // Must be set before showWarning, because showWarning checks it.
        attached = true;
        showWarning();
    }

    @Override
    public void onCompletion2(PLMediaPlayer mp) {
        super.onCompletion2(mp);
        attached = false;
    }

    private boolean shouldWarn() {
        return !PreferenceStore.getBoolean("cellular_video_operation_enable") &&
                NetworkUtils.getNetworkTypeName()
                        .equals("cellular")
                && !playLocal;

    }

    private void showWarning() {
        // The isShowing check means a second trigger while the dialog is up does not open another
        // dialog on top of it.
        if (shouldWarn() &&
                controller.videoView.getTag() != null &&
                attached &&
                (warningDialog == null || !warningDialog.isShowing()) && !userContinued) {
            // Sent before the dialog is built, so listeners learn of the warning as it appears.
            onEvent2(EVENT_WARNING_SHOWN, null);
            final MediaControllerCellularWarningBinding binding = DataBindingUtil.inflate(LayoutInflater.from
                    (context), R.layout.media_controller_cellular_warning, null, false);
            warningDialog = new AlertDialog.Builder(context, R.style.AppAlertDialogStyle)
                    .setView(binding.getRoot())
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            userContinued = true;
                            onEvent2(EVENT_CONFIRM, null);
                            // Saves the checkbox state. Checked makes shouldWarn return false from
                            // then on; unchecked keeps the warning for later sessions.
                            PreferenceStore.putBoolean("cellular_video_operation_enable",
                                    binding.cbAuth.isChecked());
                        }
                    })
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaves the preference untouched; the reaction to a refusal is left
                            // to listeners of EVENT_CANCEL.
                            userContinued = false;
                            onEvent2(EVENT_CANCEL, null);

                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }
}
