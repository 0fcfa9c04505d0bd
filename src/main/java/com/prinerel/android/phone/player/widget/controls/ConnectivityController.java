/*
 * Turns system connectivity-change broadcasts into CONNECTIVITY_CHANGED_EVENT, with no payload.
 * The receiver is registered in onResume and unregistered in onPause, so it listens only between
 * the two, and the calls must come in pairs.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.prinerel.android.phone.player.widget.controller.BaseBoardController;

public class ConnectivityController extends BaseBoardController {
	public static final int CONNECTIVITY_CHANGED_EVENT = 700;

	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onEvent2(CONNECTIVITY_CHANGED_EVENT, null);
		}
	};
	private IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

	@Override
	public void onPause(Context context) {
		super.onPause(context);
		// Must follow a matching onResume: Android throws IllegalArgumentException when
		// unregistering a receiver that is not registered.
		this.context.unregisterReceiver(connectivityReceiver);
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
		this.context.registerReceiver(connectivityReceiver, connectivityFilter);
	}

}
