/*
 * Drives play and pause from the bottom-bar button and from PLAY_REQUEST, PAUSE_REQUEST and
 * TOGGLE_REQUEST. play and pause set controller.playing, call the media player, redraw the icon
 * from that flag, and send PLAY_EVENT or PAUSE_EVENT. The button stays disabled until onPrepared2.
 * The start of video rendering marks the player as playing, and onPause pauses playback.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.R;

/**
 * 播放与暂停
 */
public class PlayPauseController extends HideAllControlsPanel implements View.OnClickListener {
	public static final int PLAY_EVENT = 110;
	public static final int PAUSE_EVENT = 111;

	public static final int PLAY_REQUEST = 120;
	public static final int PAUSE_REQUEST = 121;
	public static final int TOGGLE_REQUEST = 122;
	public static final int BUTTON_VISIBILITY_REQUEST = 123;

	@Override
	public void onStart() {
		super.onStart();
		// Stays disabled until onPrepared2 enables it, so taps before the player is prepared do
		// nothing.
		binding2.bottomBar.playButton.setEnabled(false);
		binding2.bottomBar.playButton.setOnClickListener(this);
	}

	@Override
	public void onPause(Context context) {
		super.onPause(context);
		pause();
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
	}

	@Override
	public void onEventReceived(int event, Bundle b) {
		switch (event) {
			case PLAY_REQUEST:
				play();
				break;
			case PAUSE_REQUEST:
				pause();
				break;
			case TOGGLE_REQUEST:
				togglePlayPause();
				break;
			case BUTTON_VISIBILITY_REQUEST:
				// A missing "enabled" key reads as false and hides the button.
				boolean visible = b.getBoolean("enabled");
				binding2.bottomBar.playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
				break;
			case 112000:
				controller.playing = false;
				updateIcon();
				break;
		}
	}

	/**
	 * The icon follows controller.playing, so callers must set that flag before calling this.
	 */
	private void updateIcon() {
		binding2.bottomBar.playButton.setImageResource(controller.playing ? R.drawable.ic_media_controller_state_play_small
				: R.drawable.ic_media_controller_state_pause_small);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == binding2.bottomBar.playButton.getId()) {
			// A click goes by the player's real isPlaying(). TOGGLE_REQUEST goes by controller.playing,
			// and the two can differ.
			if (mediaPlayerControl.isPlaying()) {
				pause();
			} else {
				play();
			}
		}
	}

	private void play() {
		if (mediaPlayerControl != null) {
			// The flag is set before start() so that updateIcon below draws the playing state.
			controller.playing = true;
			mediaPlayerControl.start();
			updateIcon();
			onEvent2(PLAY_EVENT, null);
		}
	}

	private void pause() {
		// Without canPause(), nothing changes: the flag, the icon and PAUSE_EVENT stay as they
		// were.
		if (mediaPlayerControl != null && mediaPlayerControl.canPause()) {
			controller.playing = false;
			mediaPlayerControl.pause();
			updateIcon();
			onEvent2(PAUSE_EVENT, null);
		}
	}

	private void togglePlayPause() {
		if (controller.playing) pause();
		else play();
	}

	@Override
	public void onPrepared2(PLMediaPlayer plMediaPlayer) {
		super.onPrepared2(plMediaPlayer);
		binding2.bottomBar.playButton.setEnabled(true);
	}

	@Override
	public void onInfo2(PLMediaPlayer plMediaPlayer, int what, int extra) {
		super.onInfo2(plMediaPlayer, what, extra);
		switch (what) {
			case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				// Only the flag and the icon change here. PLAY_EVENT is not sent, so listeners of
				// that event are not told about this start.
				controller.playing = true;
				updateIcon();
				break;
		}
	}

}
