/*
 * A single-instance enum whose methods each start one of the SDK's two screens from the caller's
 * activity. No state is kept between calls.
 */
package com.cyvelix.init;

import android.app.Activity;
import android.content.Intent;

import com.cyvelix.ui.FeedBackActivity;
import com.cyvelix.ui.FeedBackListActivity;

/**
 * The help desk SDK's entry points: leaving a message (a ticket) and the messages left.
 */
public enum CYVELIXConfig {

	/**
	 * The enum's only constant, so callers reach both methods through CYVELIXConfig.INSTANCE.
	 */
	INSTANCE;

	public void startFeedBackActivity(Activity activity) {
		activity.startActivity(new Intent(activity, FeedBackActivity.class));
	}

	public void startFeedBackListActivity(Activity activity) {
		activity.startActivity(new Intent(activity, FeedBackListActivity.class));
	}

}
