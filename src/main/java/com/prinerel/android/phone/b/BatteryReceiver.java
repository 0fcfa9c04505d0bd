/*
 * Each received battery broadcast updates the image level of the icon given to the constructor.
 */
package com.prinerel.android.phone.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

/**
 * Shows the battery charge on the player's battery icon, as its level (0 to 10000).
 */
public class BatteryReceiver extends BroadcastReceiver {

    private final ImageView batteryIcon;

    public BatteryReceiver(ImageView batteryIcon) {
        this.batteryIcon = batteryIcon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the charge to ImageView levels: level 45 of scale 100 gives 4500. A missing scale
        // counts as 100, and a scale of 0 gives 0 instead of dividing by zero.
        batteryIcon.setImageLevel(scale > 0 ? level * 10000 / scale : 0);
    }
}
