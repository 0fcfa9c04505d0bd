/*
 * Shows and hides the top and bottom bars with slide animations, and hides them automatically five
 * seconds after each show. Every show restarts a delayed HIDE_MSG on hideHandler.
 * controller.showing is the shared flag that blocks repeat shows and hides and decides which way a
 * toggle goes. Enabling and disabling auto-hide are handled first, and every other request is
 * ignored while auto-hide is off. CONTROLS_SHOWN_EVENT and CONTROLS_HIDDEN_EVENT go out only on a
 * real change of state.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.prinerel.android.phone.R;

/**
 * 控制面板显示与隐藏的控制
 */
public class ControlsVisibilityController extends HideAllControlsPanel {
	public static final int CONTROLS_SHOWN_EVENT = 310;
	public static final int CONTROLS_HIDDEN_EVENT = 311;

	public static final int SHOW_CONTROLS_REQUEST = 320;
	public static final int HIDE_CONTROLS_REQUEST = 321;
	public static final int TOGGLE_CONTROLS_REQUEST = 322;
	public static final int PAUSE_AUTO_HIDE_REQUEST = 323;
	public static final int ENABLE_AUTO_HIDE_REQUEST = 324;
	public static final int DISABLE_AUTO_HIDE_REQUEST = 325;
	public static final int FIXED_REQUEST = 326;

	/**
	 * 控制面板自动隐藏的延时，单位毫秒
	 */
	private static final int AUTO_HIDE_DELAY_MS = 5000;
	private static final int HIDE_MSG = 1;
	/**
	 * Runs on the looper of the thread that builds this object. A pending HIDE_MSG calls
	 * hideControls, which does nothing if the bars are already hidden.
	 */
	private Handler hideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HIDE_MSG:
					hideControls();
					break;
			}
		}
	};

	/**
	 * Set in onPause. onResume clears it and shows the controls again, but only if auto-hide is
	 * enabled.
	 */
	private boolean pausedByDetach = false;
	private boolean autoHideEnabled = true;
	private boolean fixed = false;

	@Override
	public void onStart() {
		super.onStart();
		// Both bars start GONE, so the first show finds them not visible and plays the slide-in
		// animations.
		binding2.topBar.container.setVisibility(View.GONE);
		binding2.bottomBar.rootLayout.setVisibility(View.GONE);
		showControls();
	}

	@Override
	public void onPause(Context context) {
		super.onPause(context);
		pausedByDetach = true;
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
		if (pausedByDetach && autoHideEnabled) {
			pausedByDetach = false;
			showControls();
		}
	}

	@Override
	public void onEventReceived(int event, Bundle b) {
		switch (event) {
			case ENABLE_AUTO_HIDE_REQUEST:
				enableAutoHide();
				break;
			case DISABLE_AUTO_HIDE_REQUEST:
				disableAutoHide();
				break;
			default:
				break;
		}
		// The enable/disable switch runs first, so ENABLE_AUTO_HIDE_REQUEST takes effect before
		// this check. After DISABLE_AUTO_HIDE_REQUEST, every request below is dropped,
		// FIXED_REQUEST included.
		if (autoHideEnabled) {
			switch (event) {
				case SHOW_CONTROLS_REQUEST:
				case 110000:
					showControls();
					break;
				case HIDE_CONTROLS_REQUEST:
				case 111000:
					hideControls();
					break;
				case TOGGLE_CONTROLS_REQUEST:
					toggleControls();
					break;
				case PAUSE_AUTO_HIDE_REQUEST:
					cancelAutoHide();
					break;
				case FIXED_REQUEST:
					restoreFixedState(b);
					break;
				default:
					break;
			}
		}
	}

	private void showControls() {
		showControlsDelayed(AUTO_HIDE_DELAY_MS);
	}

	private void showControlsDelayed(int delayMs) {
		if (delayMs > 0) {
			// Removing first keeps a single pending hide: shows at 0 ms and 3000 ms leave one hide
			// due at 8000 ms, not one at 5000 ms.
			hideHandler.removeMessages(HIDE_MSG);
			hideHandler.sendMessageDelayed(hideHandler.obtainMessage(HIDE_MSG), delayMs);
		}
		// Before onAttach nothing is drawn or sent. When the controls are already shown, nothing
		// animates and no second CONTROLS_SHOWN_EVENT goes out.
		if (controller == null || controller.showing) {
			return;
		}
		if (binding2.topBar.container.getVisibility() != View.VISIBLE) {
			binding2.topBar.container.setVisibility(View.VISIBLE);
			binding2.topBar.container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_top));
		}
		if (binding2.bottomBar.rootLayout.getVisibility() != View.VISIBLE) {
			binding2.bottomBar.rootLayout.setVisibility(View.VISIBLE);
			binding2.bottomBar.rootLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
		}
		controller.showing = true;
		onEvent2(CONTROLS_SHOWN_EVENT, null);
	}

	private void hideControls() {
		// The pending HIDE_MSG is not removed here; when it fires later, it stops at this check.
		if (controller == null || !controller.showing) return;
		// While fixed, the top bar stays up. controller.showing still becomes false and
		// CONTROLS_HIDDEN_EVENT is still sent.
		if (binding2.topBar.container.getVisibility() != View.GONE && !fixed) {
			binding2.topBar.container.setVisibility(View.GONE);
			binding2.topBar.container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
		}
		if (binding2.bottomBar.rootLayout.getVisibility() != View.GONE) {
			binding2.bottomBar.rootLayout.setVisibility(View.GONE);
			binding2.bottomBar.rootLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom));
		}
		controller.showing = false;
		onEvent2(CONTROLS_HIDDEN_EVENT, null);
	}

	private void toggleControls() {
		if (controller == null) {
			return;
		}
		if (controller.showing) hideControls();
		else showControls();
	}

	private void cancelAutoHide() {
		hideHandler.removeMessages(HIDE_MSG);
	}

	private void enableAutoHide() {
		autoHideEnabled = true;
	}

	private void disableAutoHide() {
		autoHideEnabled = false;
		// Hides at once. No timer is cancelled, but a pending HIDE_MSG then finds the bars hidden
		// and does nothing.
		hideControls();
	}

	private void restoreFixedState(Bundle b) {
		// A missing "fixed" key reads as false and unfixes the top bar. Unfixing does not hide the
		// bar at once; the next hideControls does.
		fixed = b.getBoolean("fixed");
		if (fixed && binding2.topBar.container.getVisibility() != View.VISIBLE) {
			binding2.topBar.container.setVisibility(View.VISIBLE);
			binding2.topBar.container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_top));
		}
	}

}
