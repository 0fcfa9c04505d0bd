/*
 * Reacts to each broadcast by checking connectivity and, when offline, asking the player activity
 * to show its toast.
 */
package com.prinerel.android.phone.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinerel.android.phone.player.util.NetworkUtils;
import com.prinerel.android.phone.ui.activity.YCVideoPlayerActivity;

/**
 * Tells the older player, which registers it, that the network was lost.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both tests must hold. A connected network, or any context other than
        // YCVideoPlayerActivity, makes the broadcast do nothing.
        if (!NetworkUtils.isConnected() && context instanceof YCVideoPlayerActivity) {
            ((YCVideoPlayerActivity) context).showNetUnavailableToast();
        }
    }
}
