/*
 * Rewrites the text view given to the constructor with MapUtils.getCurrentTime on every broadcast
 * received, and holds no other state.
 */
package com.prinerel.android.phone.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.prinerel.android.phone.utils.MapUtils;

/**
 * Keeps the player's clock current: each minute's tick writes the time.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    private final TextView timeView;

    public TimeTickReceiver(TextView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        timeView.setText(MapUtils.getCurrentTime());
    }
}
