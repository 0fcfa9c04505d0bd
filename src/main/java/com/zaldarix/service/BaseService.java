/*
 * Gives subclasses network-change callbacks for as long as the service lives, plus removal of the
 * chat's tagged notification.
 */
package com.zaldarix.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zaldarix.receiver.ChatBroadcastReceiver;

/**
 * The chat's base service: a service that is a ChatBroadcastReceiver.EventHandler hears network
 * changes while it lives, and the chat's notifications are cleared by tag.
 */
public abstract class BaseService extends Service {

	private static final int NOTIFICATION_ID = 1;
	/**
	 * Null unless the subclass implements EventHandler; onDestroy reads it to know whether there
	 * is anything to unregister.
	 */
	private ChatBroadcastReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// Only a subclass that implements EventHandler is registered, on connectivity broadcasts.
		if (this instanceof ChatBroadcastReceiver.EventHandler) {
			receiver = new ChatBroadcastReceiver((ChatBroadcastReceiver.EventHandler) this);
			registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	protected void clearNotification(String tag) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only the notification posted with this tag and the fixed id 1.
		manager.cancel(tag, NOTIFICATION_ID);
	}

}
