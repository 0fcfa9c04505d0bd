/*
 * Shows or hides the lock overlay and tells other controls to lock or unlock. A tap on the
 * overlay's jump-over button only sends LOCK_CLICK_EVENT. The overlay changes only when
 * LOCKED_EVENT or UNLOCKED_EVENT comes back through onEventReceived, which then hides or restores
 * the play button and sends the paired follow-up events.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.os.Bundle;
import android.view.View;

import com.prinerel.android.phone.utils.BundleBuilder;

/**
 * 锁定按钮控制
 */
public class ButtonVisibilityController extends HideAllControlsPanel {
	/**
	 * Sent on every tap of the jump-over button; this class does not react to it itself.
	 */
	public static final int LOCK_CLICK_EVENT = 1110;
	public static final int LOCKED_EVENT = 1120;
	public static final int UNLOCKED_EVENT = 1121;

	@Override
	public void onStart() {
		super.onStart();
		binding2.jumpOverButton.btnJumpOver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEvent2(LOCK_CLICK_EVENT, null);
			}
		});
	}

	@Override
	public void onEventReceived(int event, Bundle b) {
		switch (event) {
			case LOCKED_EVENT:
				binding2.jumpOverButton.root.setVisibility(View.VISIBLE);
				// 通知其它控件进入锁定状态
				onEvent2(PlayPauseController.BUTTON_VISIBILITY_REQUEST, BundleBuilder.create().put("enabled", false).getBundle());
				onEvent2(621, BundleBuilder.create().put("enabled", false).getBundle());
				onEvent2(512, null);
				break;
			case UNLOCKED_EVENT:
				binding2.jumpOverButton.root.setVisibility(View.GONE);
				// 通知其它控件解除锁定状态
				onEvent2(PlayPauseController.BUTTON_VISIBILITY_REQUEST, BundleBuilder.create().put("enabled", true).getBundle());
				onEvent2(621, BundleBuilder.create().put("enabled", true).getBundle());
				onEvent2(513, null);
				break;
		}
	}

}
