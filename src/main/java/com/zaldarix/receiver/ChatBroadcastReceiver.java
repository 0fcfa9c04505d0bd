/*
 * Passes every broadcast it receives to one handler as a network change; the registering code
 * picks the filter.
 */
package com.zaldarix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its handler when the network connection changes.
 */
public class ChatBroadcastReceiver extends BroadcastReceiver {

	public interface EventHandler {
		void onNetChange();
	}

	private final EventHandler handler;

	public ChatBroadcastReceiver(EventHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		handler.onNetChange();
	}

}
