/*
 * Shows a one-time practice tips bar when video rendering starts, but only if SHOW_TIPS_REQUEST
 * has armed it first. Events set and clear the armed flag. The first rendering start while armed
 * disarms it, stores false under the preference key, shows the bar and schedules a hide ten
 * seconds later. The close button hides the bar at once.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.utils.PreferenceStore;

public class PracticeTipsController extends HideAllControlsPanel {
	public static final int SHOW_TIPS_REQUEST = 2220;
	public static final int HIDE_TIPS_REQUEST = 2221;

	private static final int HIDE_TIPS_MSG = 1;
	private static final int TIPS_DURATION_MS = 10000;
	private Handler hideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HIDE_TIPS_MSG:
					binding2.practiceTipsBar.container.setVisibility(View.GONE);
					break;
			}
		}
	};

	private boolean tipsArmed = false;

	@Override
	public void onInfo2(PLMediaPlayer plMediaPlayer, int what, int extra) {
		super.onInfo2(plMediaPlayer, what, extra);
		if (!tipsArmed) {
			return;
		}
		switch (what) {
			case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				// Disarming here means later rendering starts do not show the bar again until
				// another SHOW_TIPS_REQUEST arrives.
				tipsArmed = false;
				PreferenceStore.putBoolean("key_video_should_show_practice_tips", false);
				binding2.practiceTipsBar.container.setVisibility(View.VISIBLE);
				// Clearing first leaves one pending hide. The close button leaves that hide
				// pending, and when it fires it just sets GONE again.
				hideHandler.removeMessages(HIDE_TIPS_MSG);
				hideHandler.sendEmptyMessageDelayed(HIDE_TIPS_MSG, TIPS_DURATION_MS);
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		binding2.practiceTipsBar.container.setVisibility(View.GONE);
		binding2.practiceTipsBar.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				binding2.practiceTipsBar.container.setVisibility(View.GONE);
			}
		});
	}

	private void armTips() {
		tipsArmed = true;
	}

	private void disarmTips() {
		tipsArmed = false;
	}

	@Override
	public void onEventReceived(int event, Bundle b) {
		super.onEventReceived(event, b);
		switch (event) {
			case SHOW_TIPS_REQUEST:
				armTips();
				break;
			case HIDE_TIPS_REQUEST:
				disarmTips();
				break;
		}
	}

}
