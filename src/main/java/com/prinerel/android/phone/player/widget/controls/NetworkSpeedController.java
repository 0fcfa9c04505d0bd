/*
 * Shows a download-speed readout in the loading panel while the player buffers. When buffering
 * starts, the panel becomes visible, the total received bytes are recorded and a one-second
 * handler loop begins. Each tick shows the bytes received since the previous tick. When buffering
 * ends, the panel is hidden and the loop stops.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

import java.text.DecimalFormat;

public class NetworkSpeedController extends HideAllControlsPanel {
	private static final int UPDATE_SPEED_MSG = 1;

	private long lastRxBytes;
	private Handler speedHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_SPEED_MSG:
					// The handler posts the next tick before it refreshes. The loop keeps going
					// until setSpeedVisible(false) removes the pending message or the readout
					// leaves its window.
					if (binding2.loadingPanel.root.getWindowToken() == null) {
						break;
					}
					sendMessageDelayed(obtainMessage(UPDATE_SPEED_MSG), 1000L);
					refreshSpeed();
					break;
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		setSpeedVisible(false);
	}

	@Override
	public void onInfo2(PLMediaPlayer plMediaPlayer, int what, int extra) {
		super.onInfo2(plMediaPlayer, what, extra);
		switch (what) {
			case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
				setSpeedVisible(true);
				break;
			case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
				setSpeedVisible(false);
				break;
		}
	}

	private void setSpeedVisible(boolean visible) {
		binding2.loadingPanel.root.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			lastRxBytes = TrafficStats.getTotalRxBytes();
			speedHandler.sendEmptyMessage(UPDATE_SPEED_MSG);
		} else {
			speedHandler.removeMessages(UPDATE_SPEED_MSG);
		}
	}

	private void refreshSpeed() {
		// Counts bytes for the whole device, not only this player. The first tick runs right after
		// the snapshot, so it shows a value near zero.
		long speed = TrafficStats.getTotalRxBytes() - lastRxBytes;
		lastRxBytes = TrafficStats.getTotalRxBytes();
		binding2.loadingPanel.tvSpeed.setText(formatSpeed(speed));
	}

	private String formatSpeed(long speed) {
		double kbs = speed * 1.0 / 1024;
		String unit = "KB/s";
		// Above 1024 KB/s the unit switches to MB/s: 1572864 bytes is 1536 KB, or 1.5 MB, shown as
		// 2MB/s because "#0" rounds to whole numbers.
		if (kbs > 1024) {
			kbs = kbs / 1024;
			unit = "MB/s";
		}
		return new DecimalFormat("#0").format(kbs) + unit;
	}

}
