/*
 * Keeps the bottom-bar seek bar and time text in step with playback and turns user drags into
 * seeks. A one-second handler loop refreshes position, buffer and time. The loop starts on play,
 * on controls shown and after a finished drag, and it stops on pause. Refreshes are skipped while
 * the controls are hidden or the user is dragging. A drag pauses auto-hide and shows the preview
 * time; on release the code seeks, sends SEEK_END_EVENT with the target and asks for the controls
 * to show.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import com.prinerel.android.phone.utils.BundleBuilder;

import java.util.Locale;

/**
 * 进度条显示与调整控制
 */
public class SeekBarController extends HideAllControlsPanel implements SeekBar.OnSeekBarChangeListener {
	public static final int PROGRESS_SHOWN_EVENT = 210;
	public static final int SEEK_START_EVENT = 211;
	public static final int SEEK_END_EVENT = 212;

	public static final int SEEK_REQUEST = 220;
	public static final int SEEK_DONE_REQUEST = 221;

	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch; it stops both the refresh and the
	 * rescheduling.
	 */
	private boolean userSeeking;
	private boolean controlsVisible;

	private static final int PROGRESS_MSG = 1;
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PROGRESS_MSG:
					updateProgress();
					// Reschedules only while the user is not seeking. It keeps ticking while the
					// controls are hidden, and updateProgress then returns early.
					if (!userSeeking) {
						sendMessageDelayed(obtainMessage(PROGRESS_MSG), 1000L);
						onEvent2(PROGRESS_SHOWN_EVENT, null);
					}
					break;
			}
		}
	};

	private boolean progressEnabled = true;

	@Override
	public void onStart() {
		super.onStart();
		binding2.bottomBar.progressBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onEventReceived(int event, Bundle b) {
		if (!progressEnabled) {
			return;
		}
		switch (event) {
			case PlayPauseController.PLAY_EVENT:
				progressHandler.removeMessages(PROGRESS_MSG);
				// Removing first keeps a single loop instead of stacking one loop per event.
				progressHandler.sendMessage(progressHandler.obtainMessage(PROGRESS_MSG));
				break;
			case PlayPauseController.PAUSE_EVENT:
				progressHandler.removeMessages(PROGRESS_MSG);
				break;
			case ControlsVisibilityController.CONTROLS_SHOWN_EVENT:
				controlsVisible = true;
				progressHandler.removeMessages(PROGRESS_MSG);
				progressHandler.sendMessage(progressHandler.obtainMessage(PROGRESS_MSG));
				break;
			case ControlsVisibilityController.CONTROLS_HIDDEN_EVENT:
				controlsVisible = false;
				break;
		}
	}

	private void updateProgress() {
		if (mediaPlayerControl == null || userSeeking || !controlsVisible) {
			return;
		}
		long position = mediaPlayerControl.getCurrentPosition();
		long duration = mediaPlayerControl.getDuration();
		if (duration > 0) {
			// Progress is in thousandths of the duration: 30000 ms of 120000 ms gives 250. The
			// buffer percent is multiplied by 10 to match that scale.
			long pos = 1000L * position / duration;
			binding2.bottomBar.progressBar.setProgress((int) pos);
		}
		int percent = mediaPlayerControl.getBufferPercentage();
		binding2.bottomBar.progressBar.setSecondaryProgress(percent * 10);
		binding2.bottomBar.timeText.setText(String.format("%s/%s", formatTime(position), formatTime(duration)));

	}

	private String formatTime(long millis) {
		// Truncates to whole seconds. For example, 3725000 ms is 3725 s, shown as 01:02:05; under
		// one hour only minutes and seconds are shown.
		int seconds = (int) (millis / 1000L);
		int remainSeconds = seconds % 60;
		int remainMinutes = (seconds / 60) % 60;
		int hours = seconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, remainMinutes, remainSeconds);
		} else {
			return String.format(Locale.US, "%02d:%02d", remainMinutes, remainSeconds);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (!progressEnabled) {
			return;
		}
		onEvent2(SEEK_START_EVENT, null);
		userSeeking = true;
		progressHandler.removeMessages(PROGRESS_MSG);
		onEvent2(ControlsVisibilityController.PAUSE_AUTO_HIDE_REQUEST, null);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!progressEnabled || !fromUser) {
			return;
		}
		long duration = mediaPlayerControl.getDuration();
		long offset = positionFromProgress(duration, progress);
		int percent = mediaPlayerControl.getBufferPercentage();
		binding2.bottomBar.progressBar.setSecondaryProgress(percent * 10);
		binding2.bottomBar.timeText.setText(String.format("%s/%s", formatTime(offset), formatTime(duration)));
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (!progressEnabled) {
			return;
		}
		long duration = mediaPlayerControl.getDuration();
		long newPosition = positionFromProgress(duration, seekBar.getProgress());
		onEvent2(SEEK_END_EVENT, BundleBuilder.create().put("end", newPosition).getBundle());
		// SEEK_END_EVENT goes out before seekTo, so listeners learn the target before the player
		// moves.
		mediaPlayerControl.seekTo(newPosition);
		progressHandler.sendMessage(progressHandler.obtainMessage(PROGRESS_MSG));
		onEvent2(ControlsVisibilityController.SHOW_CONTROLS_REQUEST, null);
		// Cleared last, but the PROGRESS_MSG sent above runs later on the handler, so it finds the
		// drag over and restarts the loop.
		userSeeking = false;
	}

	private long positionFromProgress(long duration, int progress) {
		// Maps thousandths back to ms: progress 500 of 120000 ms gives 60000. Targets within the
		// last 9000 ms snap to the duration minus 9000; for example, progress 990 gives 118800,
		// which moves to 111000.
		long newPosition = progress * duration / 1000L;
		if ((duration - newPosition) < 9000) {
			// 当位置离结束位置小于9秒时，直接定到结束前9秒
			newPosition = duration - 9000;
		}
		return newPosition;
	}

	private void enableProgress() {
		progressEnabled = true;
		progressHandler.removeMessages(PROGRESS_MSG);
		progressHandler.sendMessage(progressHandler.obtainMessage(PROGRESS_MSG));
	}

	private void disableProgress() {
		progressEnabled = false;
		progressHandler.removeMessages(PROGRESS_MSG);
	}

}
